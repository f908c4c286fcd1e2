-- 用户服务表（MariaDB 10.11, utf8mb4），每次启动执行，只建不删

CREATE TABLE IF NOT EXISTS nbchat_user (
    user_id      VARCHAR(64)  NOT NULL,
    tenant_code  VARCHAR(64)  NULL,
    app_id       VARCHAR(64)  NULL,
    user_name    VARCHAR(64)  NULL,
    password     VARCHAR(128) NULL,
    name         VARCHAR(128) NULL,
    real_name    VARCHAR(128) NULL,
    phone        VARCHAR(32)  NULL,
    avatar       VARCHAR(512) NULL,
    gender       VARCHAR(8)   NULL,
    union_id     VARCHAR(128) NULL,
    status       INT          NULL,
    is_deleted   TINYINT(1)   NOT NULL DEFAULT 0,
    created_by   VARCHAR(128) NULL,
    created_time DATETIME     NULL,
    updated_by   VARCHAR(128) NULL,
    updated_time DATETIME     NULL,
    PRIMARY KEY (user_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户';

CREATE TABLE IF NOT EXISTS nbchat_user_login_log (
    id           BIGINT       NOT NULL AUTO_INCREMENT,
    tenant_code  VARCHAR(64)  NULL,
    user_id      VARCHAR(64)  NULL,
    login_time   DATETIME     NULL,
    login_ip     VARCHAR(64)  NULL,
    login_ua     VARCHAR(512) NULL,
    auth_type    VARCHAR(32)  NULL,
    login_type   VARCHAR(32)  NULL,
    login_client VARCHAR(32)  NULL,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户登录日志';

CREATE TABLE IF NOT EXISTS nbchat_sys_tenant (
    tenant_code   VARCHAR(64)  NOT NULL,
    tenant_name   VARCHAR(255) NULL,
    tenant_desc   VARCHAR(512) NULL,
    img_avatar    VARCHAR(512) NULL,
    ext_info      TEXT         NULL,
    pay_type      VARCHAR(8)   NULL,
    tenant_config TEXT         NULL,
    is_valid      VARCHAR(8)   NULL,
    create_time   DATETIME     NULL,
    PRIMARY KEY (tenant_code)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '租户';

CREATE TABLE IF NOT EXISTS nbchat_sys_user_tenant (
    tenant_code       VARCHAR(64)  NOT NULL,
    user_id           VARCHAR(64)  NOT NULL,
    user_reality_name VARCHAR(128) NULL,
    avatar            VARCHAR(512) NULL,
    gender            VARCHAR(8)   NULL,
    id_card           VARCHAR(32)  NULL,
    birthday          DATETIME     NULL,
    create_time       DATETIME     NULL,
    PRIMARY KEY (tenant_code, user_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '租户用户';

CREATE TABLE IF NOT EXISTS nbchat_sys_dept (
    dept_id     VARCHAR(64)  NOT NULL,
    tenant_code VARCHAR(64)  NULL,
    parent_id   VARCHAR(64)  NULL,
    ancestors   VARCHAR(512) NULL,
    dept_name   VARCHAR(255) NULL,
    create_time DATETIME     NULL,
    PRIMARY KEY (dept_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '部门';

CREATE TABLE IF NOT EXISTS nbchat_sys_user_dept (
    tenant_code VARCHAR(64) NOT NULL,
    user_id     VARCHAR(64) NOT NULL,
    dept_id     VARCHAR(64) NOT NULL,
    PRIMARY KEY (tenant_code, user_id, dept_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户部门关联';

CREATE TABLE IF NOT EXISTS nbchat_sys_post (
    post_id     INT          NOT NULL AUTO_INCREMENT,
    tenant_code VARCHAR(64)  NULL,
    post_name   VARCHAR(255) NULL,
    post_desc   VARCHAR(512) NULL,
    order_index INT          NULL,
    post_status VARCHAR(8)   NULL,
    is_valid    VARCHAR(8)   NULL,
    create_time DATETIME     NULL,
    PRIMARY KEY (post_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '岗位';

CREATE TABLE IF NOT EXISTS nbchat_sys_user_post (
    tenant_code VARCHAR(64) NOT NULL,
    user_id     VARCHAR(64) NOT NULL,
    post_id     INT         NOT NULL,
    PRIMARY KEY (tenant_code, user_id, post_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户岗位关联';

CREATE TABLE IF NOT EXISTS nbchat_sys_role (
    role            VARCHAR(64)  NOT NULL,
    name            VARCHAR(128) NULL,
    api_permission  TEXT         NULL,
    menu_permission TEXT         NULL,
    PRIMARY KEY (role)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '角色';

CREATE TABLE IF NOT EXISTS nbchat_sys_user_role (
    tenant_code VARCHAR(64) NOT NULL,
    user_id     VARCHAR(64) NOT NULL,
    role        VARCHAR(64) NOT NULL,
    is_current  VARCHAR(8)  NOT NULL DEFAULT '0',
    PRIMARY KEY (tenant_code, user_id, role)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户角色关联（按子系统/租户）';

CREATE TABLE IF NOT EXISTS user_settings (
    user_id         VARCHAR(64) NOT NULL,
    current_setting TEXT        NULL,
    PRIMARY KEY (user_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户设置';

CREATE TABLE IF NOT EXISTS user_bind_record (
    id              VARCHAR(64) NOT NULL,
    user_id         VARCHAR(64) NULL,
    user_id_old     VARCHAR(64) NULL,
    phone           VARCHAR(32) NULL,
    tenant_code     VARCHAR(64) NULL,
    tenant_code_old VARCHAR(64) NULL,
    create_time     DATETIME    NULL,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户绑定手机号（账号合并）记录';

CREATE TABLE IF NOT EXISTS user_suggestion (
    suggest_id       VARCHAR(64) NOT NULL,
    tenant_code      VARCHAR(64) NULL,
    user_id          VARCHAR(64) NULL,
    busi_id          VARCHAR(64) NULL,
    issue_type       VARCHAR(32) NULL,
    product_module   VARCHAR(64) NULL,
    content          TEXT        NULL,
    attachment       TEXT        NULL,
    suggestion_state VARCHAR(8)  NULL,
    order_no         VARCHAR(64) NULL,
    create_time      DATETIME    NULL,
    audit_time       DATETIME    NULL,
    PRIMARY KEY (suggest_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户意见反馈';

CREATE TABLE IF NOT EXISTS phone_captcha (
    id           VARCHAR(64) NOT NULL,
    phone        VARCHAR(32) NULL,
    code         VARCHAR(16) NULL,
    app_id       VARCHAR(64) NULL,
    created_time DATETIME    NULL,
    expired_time DATETIME    NULL,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '短信验证码记录';

CREATE TABLE IF NOT EXISTS wx_user (
    open_id      VARCHAR(128) NOT NULL,
    union_id     VARCHAR(128) NULL,
    user_id      VARCHAR(64)  NULL,
    tenant_code  VARCHAR(64)  NULL,
    app_id       VARCHAR(64)  NULL,
    channel      VARCHAR(32)  NULL,
    nick_name    VARCHAR(128) NULL,
    avatar       VARCHAR(512) NULL,
    gender       VARCHAR(8)   NULL,
    phone        VARCHAR(32)  NULL,
    status       INT          NULL,
    created_by   VARCHAR(128) NULL,
    created_time DATETIME     NULL,
    updated_by   VARCHAR(128) NULL,
    updated_time DATETIME     NULL,
    PRIMARY KEY (open_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '微信用户';

CREATE TABLE IF NOT EXISTS wx_authentication (
    id           BIGINT        NOT NULL AUTO_INCREMENT,
    channel      VARCHAR(32)   NULL,
    app_id       VARCHAR(64)   NULL,
    access_token VARCHAR(1024) NULL,
    expires_in   INT           NULL,
    created_time DATETIME      NULL,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '微信接口凭证';

CREATE TABLE IF NOT EXISTS invite_code (
    invite_code VARCHAR(64) NOT NULL,
    user_id     VARCHAR(64) NULL,
    is_deleted  TINYINT(1)  NOT NULL DEFAULT 0,
    exp_time    DATETIME    NULL,
    use_count   INT         NOT NULL DEFAULT 0,
    PRIMARY KEY (invite_code)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '邀请码';

CREATE TABLE IF NOT EXISTS nbchat_invite_code (
    id           VARCHAR(64) NOT NULL,
    invite_code  VARCHAR(64) NULL,
    biz_type     VARCHAR(32) NULL,
    biz_id       VARCHAR(64) NULL,
    created_by   VARCHAR(64) NULL,
    created_time DATETIME    NULL DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户邀请码';

CREATE TABLE IF NOT EXISTS nbchat_user_assist (
    assist_id     VARCHAR(64) NOT NULL,
    tenant_code   VARCHAR(64) NULL,
    user_id       VARCHAR(64) NULL,
    assist_type   VARCHAR(32) NULL,
    need_num      INT         NULL,
    busi_type     VARCHAR(32) NULL,
    assist_status VARCHAR(8)  NULL,
    start_time    DATETIME    NULL,
    end_time      DATETIME    NULL,
    PRIMARY KEY (assist_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户助力记录';

CREATE TABLE IF NOT EXISTS nbchat_user_assist_detail (
    id          BIGINT      NOT NULL AUTO_INCREMENT,
    tenant_code VARCHAR(64) NULL,
    user_id     VARCHAR(64) NULL,
    assist_id   VARCHAR(64) NULL,
    assist_time DATETIME    NULL,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户助力明细';

CREATE TABLE IF NOT EXISTS nbchat_user_balance (
    id          INT         NOT NULL AUTO_INCREMENT,
    tenant_code VARCHAR(64) NULL,
    user_id     VARCHAR(64) NULL,
    score       INT         NOT NULL DEFAULT 0,
    pp_score    INT         NULL,
    create_time DATETIME    NULL,
    update_time DATETIME    NULL,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '算力点余额';

CREATE TABLE IF NOT EXISTS nbchat_user_score_detail (
    id           BIGINT       NOT NULL AUTO_INCREMENT,
    tenant_code  VARCHAR(64)  NULL,
    user_id      VARCHAR(64)  NULL,
    score_type   VARCHAR(8)   NOT NULL DEFAULT '0',
    score        INT          NOT NULL DEFAULT 0,
    score_desc   VARCHAR(255) NULL,
    score_status VARCHAR(8)   NULL,
    order_no     VARCHAR(64)  NULL,
    expire_time  DATETIME     NULL,
    create_time  DATETIME     NULL,
    update_time  DATETIME     NULL,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '算力点明细';

CREATE TABLE IF NOT EXISTS nbchat_user_bill_record (
    id              INT          NOT NULL AUTO_INCREMENT,
    tenant_code     VARCHAR(64)  NULL,
    user_id         VARCHAR(64)  NULL,
    trade_id        VARCHAR(64)  NULL,
    trade_time      DATETIME     NULL,
    type            VARCHAR(8)   NULL DEFAULT '0',
    score           INT          NULL,
    price           INT          NULL,
    amount          INT          NULL,
    biz_code        VARCHAR(64)  NULL,
    biz_id          VARCHAR(64)  NULL,
    biz_name        VARCHAR(255) NULL,
    pay_type        VARCHAR(8)   NULL,
    remark          VARCHAR(512) NULL,
    refund_trade_id VARCHAR(64)  NULL,
    refund_id       VARCHAR(64)  NULL,
    refund_time     DATETIME     NULL,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '算力点交易流水';

CREATE TABLE IF NOT EXISTS nbchat_user_bill_detail (
    id          BIGINT       NOT NULL AUTO_INCREMENT,
    tenant_code VARCHAR(64)  NULL,
    user_id     VARCHAR(64)  NULL,
    trade_id    VARCHAR(64)  NULL,
    account_id  BIGINT       NULL,
    score       INT          NULL,
    bill_desc   VARCHAR(512) NULL,
    create_time DATETIME     NULL,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '账单明细';

CREATE TABLE IF NOT EXISTS nbchat_user_score_task (
    task_id     BIGINT       NOT NULL AUTO_INCREMENT,
    tenant_code VARCHAR(64)  NULL,
    user_id     VARCHAR(64)  NULL,
    task_type   VARCHAR(8)   NULL,
    task_status VARCHAR(8)   NULL,
    task_desc   VARCHAR(255) NULL,
    score_type  VARCHAR(8)   NULL,
    score       INT          NULL,
    order_no    VARCHAR(64)  NULL,
    exec_time   DATETIME     NULL,
    expire_time DATETIME     NULL,
    create_time DATETIME     NULL,
    update_time DATETIME     NULL,
    PRIMARY KEY (task_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '算力点充值任务';

CREATE TABLE IF NOT EXISTS nbchat_user_vip (
    id             BIGINT       NOT NULL AUTO_INCREMENT,
    tenant_code    VARCHAR(64)  NULL,
    user_id        VARCHAR(64)  NULL,
    vip_type       VARCHAR(8)   NULL,
    vip_desc       VARCHAR(128) NULL,
    vip_status     VARCHAR(8)   NULL,
    is_company     VARCHAR(8)   NOT NULL DEFAULT '0',
    is_experienced VARCHAR(8)   NOT NULL DEFAULT '0',
    vip_start      DATETIME     NULL,
    vip_end        DATETIME     NULL,
    create_time    DATETIME     NULL,
    update_time    DATETIME     NULL,
    vip_version    VARCHAR(32)  NULL,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户VIP';

CREATE TABLE IF NOT EXISTS nbchat_user_vip_log (
    id          INT         NOT NULL AUTO_INCREMENT,
    tenant_code VARCHAR(64) NULL,
    user_id     VARCHAR(64) NULL,
    vip_type    VARCHAR(8)  NULL,
    order_no    VARCHAR(64) NULL,
    amount      INT         NULL,
    valid_days  INT         NULL,
    total_dou   INT         NULL,
    start_time  DATETIME    NULL,
    end_time    DATETIME    NULL,
    create_time DATETIME    NULL,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '会员购买日志';

CREATE TABLE IF NOT EXISTS nbchat_user_vip_rights (
    id             INT         NOT NULL AUTO_INCREMENT,
    tenant_code    VARCHAR(64) NULL,
    user_id        VARCHAR(64) NULL,
    vip_version    VARCHAR(32) NULL,
    rights_type    VARCHAR(32) NULL,
    customize_type VARCHAR(32) NULL,
    start_time     DATETIME    NULL,
    end_time       DATETIME    NULL,
    rights_count   INT         NOT NULL DEFAULT 0,
    used_count     INT         NOT NULL DEFAULT 0,
    update_time    DATETIME    NULL,
    rights_status  VARCHAR(8)  NOT NULL DEFAULT '0',
    rights_config  TEXT        NULL,
    is_valid       VARCHAR(8)  NOT NULL DEFAULT '0',
    usable_count   INT         NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = 'VIP权益';

CREATE TABLE IF NOT EXISTS sys_user_gray_rel (
    id          BIGINT       NOT NULL AUTO_INCREMENT,
    tenant_code VARCHAR(64)  NULL,
    user_id     VARCHAR(64)  NULL,
    gray_code   VARCHAR(64)  NULL,
    gray_enable VARCHAR(8)   NULL DEFAULT '1',
    start_time  DATETIME     NULL,
    end_time    DATETIME     NULL,
    remark      VARCHAR(512) NULL,
    create_user VARCHAR(64)  NULL,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户灰度关系';

CREATE TABLE IF NOT EXISTS sys_user_vip_trial (
    id           BIGINT      NOT NULL AUTO_INCREMENT,
    user_id      VARCHAR(64) NULL,
    feature_type VARCHAR(32) NULL,
    total_count  INT         NOT NULL DEFAULT 0,
    used_count   INT         NOT NULL DEFAULT 0,
    grant_time   DATETIME    NULL DEFAULT CURRENT_TIMESTAMP,
    update_time  DATETIME    NULL,
    expire_time  DATETIME    NULL,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户VIP功能试用';

CREATE TABLE IF NOT EXISTS sys_user_gift_conf (
    id           BIGINT      NOT NULL AUTO_INCREMENT,
    channel_code VARCHAR(64) NULL,
    gift_type    VARCHAR(32) NULL,
    gift_value   VARCHAR(32) NULL,
    expire_time  DATETIME    NULL,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户赠送权益配置';

CREATE TABLE IF NOT EXISTS sys_msg_template (
    tp_code     VARCHAR(64)  NOT NULL,
    tenant_code VARCHAR(64)  NULL,
    tp_name     VARCHAR(128) NULL,
    msg_type    INT          NULL,
    title       VARCHAR(255) NULL,
    content     TEXT         NULL,
    action_type INT          NULL,
    action_data TEXT         NULL,
    created_at  DATETIME     NULL,
    updated_at  DATETIME     NULL,
    is_valid    VARCHAR(8)   NULL,
    PRIMARY KEY (tp_code)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '站内消息模板';

CREATE TABLE IF NOT EXISTS sys_msg_record (
    id          BIGINT       NOT NULL AUTO_INCREMENT,
    tenant_code VARCHAR(64)  NULL,
    user_id     VARCHAR(64)  NULL,
    tp_code     VARCHAR(64)  NULL,
    msg_type    INT          NULL,
    title       VARCHAR(255) NULL,
    content     TEXT         NULL,
    action_type INT          NULL,
    action_data TEXT         NULL,
    sender_id   VARCHAR(64)  NULL,
    is_read     VARCHAR(8)   NOT NULL DEFAULT '0',
    is_popup    VARCHAR(8)   NOT NULL DEFAULT '0',
    created_at  DATETIME     NULL,
    updated_at  DATETIME     NULL,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '站内消息记录（每个接收人一条）';
