/*
 * Holds one stored fragment of a file: its owner keys, page information, the fragment text, a
 * derived course text and several processing flags. Callers fill it through the setters and read
 * it through the getters, and no method checks or converts a value. equals, hashCode and toString
 * each read all seventeen fields through the getters, so two fragments are equal only when every
 * field matches, with null matching only null. Because hashCode depends on mutable fields,
 * changing any field while the object is a key in a hash-based map or set makes it impossible to
 * find there.
 */
package com.zenronix.nbchat.train.mapper.po;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NbchatTrainFilesPart implements Serializable {
	/**
	 * Fixed version id for Java serialization: keeping it unchanged lets data written before a
	 * compatible field change still deserialize, while changing it makes reading old data fail
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 1681281095414L;

	// 片段ID
	private String partId;
	// 文件ID
	private String fileId;
	// 租户id
	private String tenantCode;
	// 用户ID
	private String userId;
	// 所属页码
	private String pageNums;
	// 片段序号
	private Integer partIndex;
	// 页码
	private Integer pageNum;
	// 要分析的页码list
	private List<Integer> pages = new ArrayList<>();
	// 创建时间
	private Date createTime;
	// 分析课程时间
	private Date parseTime;
	// 分片内容
	private String content;
	// 课程化内容
	private String courseContent;
	// 是否有效
	private String isValid;
	//是否向量化
	private String isVector;
	//是否进行qa拆解
	private String isQa;

	//是否拆解子内容
	private String isSub;

	//子内容文本
	private String subText;

	public String getPartId() {
		return this.partId;
	}

	public String getFileId() {
		return this.fileId;
	}

	public String getTenantCode() {
		return this.tenantCode;
	}

	public String getUserId() {
		return this.userId;
	}

	public String getPageNums() {
		return this.pageNums;
	}

	public Integer getPartIndex() {
		return this.partIndex;
	}

	public Integer getPageNum() {
		return this.pageNum;
	}

	/**
	 * Returns the live list, not a copy, so adding to the result changes this fragment and its
	 * hash code; it starts as an empty ArrayList but is null after setPages(null).
	 */
	public List<Integer> getPages() {
		return this.pages;
	}

	public Date getCreateTime() {
		return this.createTime;
	}

	public Date getParseTime() {
		return this.parseTime;
	}

	public String getContent() {
		return this.content;
	}

	public String getCourseContent() {
		return this.courseContent;
	}

	public String getIsValid() {
		return this.isValid;
	}

	public String getIsVector() {
		return this.isVector;
	}

	public String getIsQa() {
		return this.isQa;
	}

	public String getIsSub() {
		return this.isSub;
	}

	public String getSubText() {
		return this.subText;
	}

	public void setPartId(String partId) {
		this.partId = partId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPageNums(String pageNums) {
		this.pageNums = pageNums;
	}

	public void setPartIndex(Integer partIndex) {
		this.partIndex = partIndex;
	}

	public void setPageNum(Integer pageNum) {
		this.pageNum = pageNum;
	}

	/**
	 * Stores the given reference as is, null included, so later edits to the caller's list show up
	 * here; equals and hashCode treat a null list as different from an empty one.
	 */
	public void setPages(List<Integer> pages) {
		this.pages = pages;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setParseTime(Date parseTime) {
		this.parseTime = parseTime;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCourseContent(String courseContent) {
		this.courseContent = courseContent;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}

	public void setIsVector(String isVector) {
		this.isVector = isVector;
	}

	public void setIsQa(String isQa) {
		this.isQa = isQa;
	}

	public void setIsSub(String isSub) {
		this.isSub = isSub;
	}

	public void setSubText(String subText) {
		this.subText = subText;
	}

	@Override
	public boolean equals(Object o) {
		// The same reference is equal at once, skipping every field comparison.
		if (o == this) return true;
		if (!(o instanceof NbchatTrainFilesPart)) return false;
		final NbchatTrainFilesPart other = (NbchatTrainFilesPart) o;
		// Asks the other object whether it accepts this type too, so a subclass that overrides
		// canEqual can refuse equality with a plain instance and keep a.equals(b) and b.equals(a)
		// in agreement.
		if (!other.canEqual(this)) return false;
		// Each pair below is compared null-safely: both null counts as a match, a single null
		// fails, and otherwise the value's own equals decides. The first mismatch returns false,
		// with the two Integer fields checked before the rest.
		final Object this$partIndex = this.getPartIndex();
		final Object other$partIndex = other.getPartIndex();
		if (this$partIndex == null ? other$partIndex != null : !this$partIndex.equals(other$partIndex)) return false;
		final Object this$pageNum = this.getPageNum();
		final Object other$pageNum = other.getPageNum();
		if (this$pageNum == null ? other$pageNum != null : !this$pageNum.equals(other$pageNum)) return false;
		final Object this$partId = this.getPartId();
		final Object other$partId = other.getPartId();
		if (this$partId == null ? other$partId != null : !this$partId.equals(other$partId)) return false;
		final Object this$fileId = this.getFileId();
		final Object other$fileId = other.getFileId();
		if (this$fileId == null ? other$fileId != null : !this$fileId.equals(other$fileId)) return false;
		final Object this$tenantCode = this.getTenantCode();
		final Object other$tenantCode = other.getTenantCode();
		if (this$tenantCode == null ? other$tenantCode != null : !this$tenantCode.equals(other$tenantCode))
			return false;
		final Object this$userId = this.getUserId();
		final Object other$userId = other.getUserId();
		if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
		final Object this$pageNums = this.getPageNums();
		final Object other$pageNums = other.getPageNums();
		if (this$pageNums == null ? other$pageNums != null : !this$pageNums.equals(other$pageNums)) return false;
		// List equality is element by element in order, so pages [1, 2] and [2, 1] are not equal.
		final Object this$pages = this.getPages();
		final Object other$pages = other.getPages();
		if (this$pages == null ? other$pages != null : !this$pages.equals(other$pages)) return false;
		// Date.equals compares the millisecond value, so two distinct Date objects for the same
		// instant match.
		final Object this$createTime = this.getCreateTime();
		final Object other$createTime = other.getCreateTime();
		if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
			return false;
		final Object this$parseTime = this.getParseTime();
		final Object other$parseTime = other.getParseTime();
		if (this$parseTime == null ? other$parseTime != null : !this$parseTime.equals(other$parseTime)) return false;
		final Object this$content = this.getContent();
		final Object other$content = other.getContent();
		if (this$content == null ? other$content != null : !this$content.equals(other$content)) return false;
		final Object this$courseContent = this.getCourseContent();
		final Object other$courseContent = other.getCourseContent();
		if (this$courseContent == null ? other$courseContent != null : !this$courseContent.equals(other$courseContent))
			return false;
		final Object this$isValid = this.getIsValid();
		final Object other$isValid = other.getIsValid();
		if (this$isValid == null ? other$isValid != null : !this$isValid.equals(other$isValid)) return false;
		final Object this$isVector = this.getIsVector();
		final Object other$isVector = other.getIsVector();
		if (this$isVector == null ? other$isVector != null : !this$isVector.equals(other$isVector)) return false;
		final Object this$isQa = this.getIsQa();
		final Object other$isQa = other.getIsQa();
		if (this$isQa == null ? other$isQa != null : !this$isQa.equals(other$isQa)) return false;
		final Object this$isSub = this.getIsSub();
		final Object other$isSub = other.getIsSub();
		if (this$isSub == null ? other$isSub != null : !this$isSub.equals(other$isSub)) return false;
		final Object this$subText = this.getSubText();
		final Object other$subText = other.getSubText();
		if (this$subText == null ? other$subText != null : !this$subText.equals(other$subText)) return false;
		return true;
	}

	/**
	 * True for this class and any subclass; a subclass that adds state can override it to reject
	 * instances that are not its own type.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof NbchatTrainFilesPart;
	}

	@Override
	public int hashCode() {
		// Folds every field that equals compares into one int as result = result * 59 + field
		// hash, using 43 for null; using the same fields as equals keeps equal objects at equal
		// hash codes. Example: a null partIndex gives 1 * 59 + 43 = 102, then pageNum 2 gives 102
		// * 59 + 2 = 6020. Overflow wraps silently, which is harmless for a hash.
		final int PRIME = 59;
		int result = 1;
		final Object $partIndex = this.getPartIndex();
		result = result * PRIME + ($partIndex == null ? 43 : $partIndex.hashCode());
		final Object $pageNum = this.getPageNum();
		result = result * PRIME + ($pageNum == null ? 43 : $pageNum.hashCode());
		final Object $partId = this.getPartId();
		result = result * PRIME + ($partId == null ? 43 : $partId.hashCode());
		final Object $fileId = this.getFileId();
		result = result * PRIME + ($fileId == null ? 43 : $fileId.hashCode());
		final Object $tenantCode = this.getTenantCode();
		result = result * PRIME + ($tenantCode == null ? 43 : $tenantCode.hashCode());
		final Object $userId = this.getUserId();
		result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
		final Object $pageNums = this.getPageNums();
		result = result * PRIME + ($pageNums == null ? 43 : $pageNums.hashCode());
		final Object $pages = this.getPages();
		result = result * PRIME + ($pages == null ? 43 : $pages.hashCode());
		final Object $createTime = this.getCreateTime();
		result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
		final Object $parseTime = this.getParseTime();
		result = result * PRIME + ($parseTime == null ? 43 : $parseTime.hashCode());
		final Object $content = this.getContent();
		result = result * PRIME + ($content == null ? 43 : $content.hashCode());
		final Object $courseContent = this.getCourseContent();
		result = result * PRIME + ($courseContent == null ? 43 : $courseContent.hashCode());
		final Object $isValid = this.getIsValid();
		result = result * PRIME + ($isValid == null ? 43 : $isValid.hashCode());
		final Object $isVector = this.getIsVector();
		result = result * PRIME + ($isVector == null ? 43 : $isVector.hashCode());
		final Object $isQa = this.getIsQa();
		result = result * PRIME + ($isQa == null ? 43 : $isQa.hashCode());
		final Object $isSub = this.getIsSub();
		result = result * PRIME + ($isSub == null ? 43 : $isSub.hashCode());
		final Object $subText = this.getSubText();
		result = result * PRIME + ($subText == null ? 43 : $subText.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Prints every field, including the full content, courseContent and subText, so the result
		// is as long as the stored text; null fields print as "null".
		return "NbchatTrainFilesPart(partId=" + this.getPartId() +
				", fileId=" + this.getFileId() +
				", tenantCode=" + this.getTenantCode() +
				", userId=" + this.getUserId() +
				", pageNums=" + this.getPageNums() +
				", partIndex=" + this.getPartIndex() +
				", pageNum=" + this.getPageNum() +
				", pages=" + this.getPages() +
				", createTime=" + this.getCreateTime() +
				", parseTime=" + this.getParseTime() +
				", content=" + this.getContent() +
				", courseContent=" + this.getCourseContent() +
				", isValid=" + this.getIsValid() +
				", isVector=" + this.getIsVector() +
				", isQa=" + this.getIsQa() +
				", isSub=" + this.getIsSub() +
				", subText=" + this.getSubText() +
				")";
	}
}
