/*
 * Serializable carrier for a VIP order, built with the Lombok builder or the no-argument or
 * all-argument constructor, with Lombok adding getters, setters, equals, hashCode and toString.
 */
package com.zenronix.nbchat.user.api.bo.vip;

import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import com.zenronix.nicc.dc.base.annotions.ParamNotNull;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class UserVipOrderContext implements Serializable {
	@ParamNotEmpty
	private String orderNo;
	@ParamNotEmpty
	private String tradeNo;
	@ParamNotNull
	private Date orderTime;
	@ParamNotEmpty
	private String tenantCode;
	@ParamNotEmpty
	private String userId;
	@ParamNotNull
	private Integer score;
	@ParamNotNull
	private Integer days;
	@ParamNotNull
	private Integer cycle;
	@ParamNotEmpty
	private String vipType;
	/**
	 * payPrice and startTime are the only fields with no ParamNotEmpty or ParamNotNull annotation.
	 */
	private Integer payPrice;
	private Date startTime;
}
