/*
 * Carries one user's training record for a course: identity keys, creation and last-activity
 * times, total and learned class hours, and a group of state strings. It is a plain holder: the
 * setters store whatever they are given, null included, and nothing relates one field to another.
 * Unlike the fragment class, it does not implement Serializable. equals and hashCode both cover
 * all fifteen fields through the getters, so they stay consistent with each other, and the hash
 * changes whenever any field is set.
 */
package com.zenronix.nbchat.train.mapper.po;

import java.util.Date;

public class NbchatTrainRecord {

	/**
	 * A boxed Integer, so a record that has not been stored yet can hold a null id; since two null
	 * ids match in equals, two such records with otherwise identical fields compare equal.
	 */
	private Integer id;
	private String userId;
	private String tenantCode;
	private String courseId;
	private Date createTime;
	/**
	 * The total and learned hours are kept exactly as set, with no range check or rounding here.
	 */
	private Float classHourTotal;
	private Float classHourLearned;
	private Date lastTime;
	/**
	 * The state fields and star are free-form strings: no method here checks them against a fixed
	 * set, so equals needs an exact, case-sensitive match, and for example "5" and "5.0" in star
	 * are different.
	 */
	private String trainState;
	private String testState;
	/**
	 * Held as a single string, so equals and hashCode compare it as a whole, whatever structure
	 * the caller puts inside it.
	 */
	private String trainSections;
	private String star;
	private String sceneState;
	private String testPassState;
	private String scenePassState;

	public Integer getId() {
		return this.id;
	}

	public String getUserId() {
		return this.userId;
	}

	public String getTenantCode() {
		return this.tenantCode;
	}

	public String getCourseId() {
		return this.courseId;
	}

	public Date getCreateTime() {
		return this.createTime;
	}

	public Float getClassHourTotal() {
		return this.classHourTotal;
	}

	public Float getClassHourLearned() {
		return this.classHourLearned;
	}

	public Date getLastTime() {
		return this.lastTime;
	}

	public String getTrainState() {
		return this.trainState;
	}

	public String getTestState() {
		return this.testState;
	}

	public String getTrainSections() {
		return this.trainSections;
	}

	public String getStar() {
		return this.star;
	}

	public String getSceneState() {
		return this.sceneState;
	}

	public String getTestPassState() {
		return this.testPassState;
	}

	public String getScenePassState() {
		return this.scenePassState;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setClassHourTotal(Float classHourTotal) {
		this.classHourTotal = classHourTotal;
	}

	public void setClassHourLearned(Float classHourLearned) {
		this.classHourLearned = classHourLearned;
	}

	public void setLastTime(Date lastTime) {
		this.lastTime = lastTime;
	}

	public void setTrainState(String trainState) {
		this.trainState = trainState;
	}

	public void setTestState(String testState) {
		this.testState = testState;
	}

	public void setTrainSections(String trainSections) {
		this.trainSections = trainSections;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public void setSceneState(String sceneState) {
		this.sceneState = sceneState;
	}

	public void setTestPassState(String testPassState) {
		this.testPassState = testPassState;
	}

	public void setScenePassState(String scenePassState) {
		this.scenePassState = scenePassState;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof NbchatTrainRecord)) return false;
		final NbchatTrainRecord other = (NbchatTrainRecord) o;
		// Lets a subclass that overrides canEqual refuse equality with a plain instance, keeping
		// equals symmetric.
		if (!other.canEqual(this)) return false;
		// The comparisons below run id and the two Float hours first, then the strings and dates.
		// Each is null-safe, with both null counting as a match and a single null failing, and the
		// first mismatch returns false.
		final Object this$id = this.getId();
		final Object other$id = other.getId();
		if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
		// Float.equals compares bit patterns, so 0.0f and -0.0f differ here while NaN equals NaN,
		// unlike the == operator on float values.
		final Object this$classHourTotal = this.getClassHourTotal();
		final Object other$classHourTotal = other.getClassHourTotal();
		if (this$classHourTotal == null ? other$classHourTotal != null : !this$classHourTotal.equals(other$classHourTotal))
			return false;
		final Object this$classHourLearned = this.getClassHourLearned();
		final Object other$classHourLearned = other.getClassHourLearned();
		if (this$classHourLearned == null ? other$classHourLearned != null : !this$classHourLearned.equals(other$classHourLearned))
			return false;
		final Object this$userId = this.getUserId();
		final Object other$userId = other.getUserId();
		if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
		final Object this$tenantCode = this.getTenantCode();
		final Object other$tenantCode = other.getTenantCode();
		if (this$tenantCode == null ? other$tenantCode != null : !this$tenantCode.equals(other$tenantCode))
			return false;
		final Object this$courseId = this.getCourseId();
		final Object other$courseId = other.getCourseId();
		if (this$courseId == null ? other$courseId != null : !this$courseId.equals(other$courseId)) return false;
		// Dates match when their millisecond values are equal, whatever time zone later formatting
		// uses.
		final Object this$createTime = this.getCreateTime();
		final Object other$createTime = other.getCreateTime();
		if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
			return false;
		final Object this$lastTime = this.getLastTime();
		final Object other$lastTime = other.getLastTime();
		if (this$lastTime == null ? other$lastTime != null : !this$lastTime.equals(other$lastTime)) return false;
		final Object this$trainState = this.getTrainState();
		final Object other$trainState = other.getTrainState();
		if (this$trainState == null ? other$trainState != null : !this$trainState.equals(other$trainState))
			return false;
		final Object this$testState = this.getTestState();
		final Object other$testState = other.getTestState();
		if (this$testState == null ? other$testState != null : !this$testState.equals(other$testState)) return false;
		final Object this$trainSections = this.getTrainSections();
		final Object other$trainSections = other.getTrainSections();
		if (this$trainSections == null ? other$trainSections != null : !this$trainSections.equals(other$trainSections))
			return false;
		final Object this$star = this.getStar();
		final Object other$star = other.getStar();
		if (this$star == null ? other$star != null : !this$star.equals(other$star)) return false;
		final Object this$sceneState = this.getSceneState();
		final Object other$sceneState = other.getSceneState();
		if (this$sceneState == null ? other$sceneState != null : !this$sceneState.equals(other$sceneState))
			return false;
		final Object this$testPassState = this.getTestPassState();
		final Object other$testPassState = other.getTestPassState();
		if (this$testPassState == null ? other$testPassState != null : !this$testPassState.equals(other$testPassState))
			return false;
		final Object this$scenePassState = this.getScenePassState();
		final Object other$scenePassState = other.getScenePassState();
		if (this$scenePassState == null ? other$scenePassState != null : !this$scenePassState.equals(other$scenePassState))
			return false;
		return true;
	}

	/**
	 * True for this class and any subclass; a subclass that adds fields can override it to reject
	 * other types.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof NbchatTrainRecord;
	}

	@Override
	public int hashCode() {
		// Builds result = result * 59 + field hash for each field that equals compares, using 43
		// for null, so equal records always share a hash code. Example: a null id gives 1 * 59 +
		// 43 = 102; a classHourTotal of 1.0f hashes to Float.floatToIntBits(1.0f) = 1065353216, so
		// the result becomes 102 * 59 + 1065353216 = 1065359234. Larger values wrap silently on
		// int overflow, which only spreads the hash.
		final int PRIME = 59;
		int result = 1;
		final Object $id = this.getId();
		result = result * PRIME + ($id == null ? 43 : $id.hashCode());
		final Object $classHourTotal = this.getClassHourTotal();
		result = result * PRIME + ($classHourTotal == null ? 43 : $classHourTotal.hashCode());
		final Object $classHourLearned = this.getClassHourLearned();
		result = result * PRIME + ($classHourLearned == null ? 43 : $classHourLearned.hashCode());
		final Object $userId = this.getUserId();
		result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
		final Object $tenantCode = this.getTenantCode();
		result = result * PRIME + ($tenantCode == null ? 43 : $tenantCode.hashCode());
		final Object $courseId = this.getCourseId();
		result = result * PRIME + ($courseId == null ? 43 : $courseId.hashCode());
		final Object $createTime = this.getCreateTime();
		result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
		final Object $lastTime = this.getLastTime();
		result = result * PRIME + ($lastTime == null ? 43 : $lastTime.hashCode());
		final Object $trainState = this.getTrainState();
		result = result * PRIME + ($trainState == null ? 43 : $trainState.hashCode());
		final Object $testState = this.getTestState();
		result = result * PRIME + ($testState == null ? 43 : $testState.hashCode());
		final Object $trainSections = this.getTrainSections();
		result = result * PRIME + ($trainSections == null ? 43 : $trainSections.hashCode());
		final Object $star = this.getStar();
		result = result * PRIME + ($star == null ? 43 : $star.hashCode());
		final Object $sceneState = this.getSceneState();
		result = result * PRIME + ($sceneState == null ? 43 : $sceneState.hashCode());
		final Object $testPassState = this.getTestPassState();
		result = result * PRIME + ($testPassState == null ? 43 : $testPassState.hashCode());
		final Object $scenePassState = this.getScenePassState();
		result = result * PRIME + ($scenePassState == null ? 43 : $scenePassState.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Lists every field in declaration order; Date fields print through Date.toString, which
		// uses the JVM default time zone, and null fields print as "null".
		return "NbchatTrainRecord(id=" + this.getId() +
				", userId=" + this.getUserId() +
				", tenantCode=" + this.getTenantCode() +
				", courseId=" + this.getCourseId() +
				", createTime=" + this.getCreateTime() +
				", classHourTotal=" + this.getClassHourTotal() +
				", classHourLearned=" + this.getClassHourLearned() +
				", lastTime=" + this.getLastTime() +
				", trainState=" + this.getTrainState() +
				", testState=" + this.getTestState() +
				", trainSections=" + this.getTrainSections() +
				", star=" + this.getStar() +
				", sceneState=" + this.getSceneState() +
				", testPassState=" + this.getTestPassState() +
				", scenePassState=" + this.getScenePassState() +
				")";
	}
}
