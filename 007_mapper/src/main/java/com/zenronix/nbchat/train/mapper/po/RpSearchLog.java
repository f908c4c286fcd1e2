/*
 * Holds one search-log record: the day, source and placement labels, a keyword, and integer
 * counts, spend and rates. Lombok @Data generates the getters, setters, equals, hashCode and
 * toString, and Serializable lets instances be written out as bytes.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * rp_search_log
 */
@Data
public class RpSearchLog implements Serializable {
  /**
   * A fixed serialVersionUID keeps already serialized instances readable after compatible field
   * changes.
   */
  private static final long serialVersionUID = -7289099851604534198L;

  private Long                      id              ;//  主键ID
  private Date                      dayData         ;//数据日期
  private String                    sources         ;//来源
  private String                    term            ;//投放
  private String                    identifyClassify;//identify_classify
  private String                    planScheme      ;//投放方案
  private String                    keywordGroups   ;//keyword_groups
  private String                    keyword         ;//关键字
  private Integer                      impressions     ;//展现
  private Integer                      click           ;//点击
  private Integer                      consumption     ;//消费
  /**
   * Stored as Integer, so the rate can hold no fraction.
   */
  private Integer                      clickRate       ;//点击率
  private Integer                      avgClickPrice   ;//平均点击价格
  private String                    matchMode       ;//匹配方式
  private Date                      createTime      ;//创建时间
}
