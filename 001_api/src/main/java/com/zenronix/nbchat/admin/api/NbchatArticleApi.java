/*
 * Declares one query that takes an ArticleQueryReqBO and returns an untyped RspList.
 */
package com.zenronix.nbchat.admin.api;

import com.zenronix.nbchat.admin.api.bo.ArticleQueryReqBO;
import com.zenronix.nicc.dc.base.bo.RspList;

public interface NbchatArticleApi {

    RspList getArticles(ArticleQueryReqBO req);
}
