package com.zenronix.nbchat.admin.api.bo.qihu;

import lombok.Data;

import java.io.Serializable;

/**
 * 360ai对接协调 数据转换回调请求
 */
@Data
public class QihuApiCoordinationReqBO implements Serializable {
}
