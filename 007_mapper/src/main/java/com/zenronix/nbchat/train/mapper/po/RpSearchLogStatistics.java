package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * <pre>
 *
 *  rp_search_log_statistics
 * </pre>
 */
@Data
public class RpSearchLogStatistics implements Serializable {
  /**
   * Fixed so serialized instances stay readable across rebuilds.
   */
  private static final long serialVersionUID = -8767938707077240494L;
  private Date                      dayData         ;//数据日期
  /**
   * The per-source values are Strings, so they must be parsed before any arithmetic.
   */
  private String                    pcBaidu         ;//P c baidu
  private String                    mobileBaidu     ;//Mobile baidu
  private String                    pc360           ;//P c360
  private String                    mobile360       ;//Mobile360
  private String                    pcBing          ;//P c bing

}
