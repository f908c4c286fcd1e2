package com.zenronix.nbchat.admin.api.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 文章查询请求
 */
@Data
public class ArticleQueryReqBO implements Serializable {
}
