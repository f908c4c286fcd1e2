package com.zenronix.nbchat.admin.api.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 标签查询请求
 */
@Data
public class TagLabelReqBO implements Serializable {
}
