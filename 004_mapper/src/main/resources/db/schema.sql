-- 机器人服务的研究分析表（MariaDB 10.11, utf8mb4），由使用 004_mapper 的程序启动时执行，只建不删。
-- 列取自 po/NbchatResearchMajor、po/NbchatResearchFiles。

CREATE TABLE IF NOT EXISTS nbchat_research_major (
    major_id        VARCHAR(64)   NOT NULL,
    user_id         VARCHAR(64)   NULL,
    major_name      VARCHAR(255)  NULL,
    tenant_code     VARCHAR(64)   NULL,
    major_desc      TEXT          NULL,
    order_index     INT           NULL,
    is_valid        CHAR(1)       NULL,
    is_show         CHAR(1)       NULL,
    category        VARCHAR(64)   NULL,
    major_source    INT           NULL,
    major_avatar    VARCHAR(1024) NULL,
    robot_type      VARCHAR(64)   NULL,
    embed_type      VARCHAR(64)   NULL,
    embed_model     VARCHAR(128)  NULL,
    collection_name VARCHAR(255)  NULL,
    major_config    TEXT          NULL,
    create_time     DATETIME      NULL,
    update_time     DATETIME      NULL,
    PRIMARY KEY (major_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '研究分析-专业域';

CREATE TABLE IF NOT EXISTS nbchat_research_files (
    file_id     VARCHAR(64)  NOT NULL,
    tenant_code VARCHAR(64)  NULL,
    major_id    VARCHAR(64)  NULL,
    user_id     VARCHAR(64)  NULL,
    category    VARCHAR(64)  NULL,
    file_name   VARCHAR(255) NULL,
    hash_id     VARCHAR(128) NULL,
    parse_state VARCHAR(8)   NULL,
    doc_source  INT          NULL,
    PRIMARY KEY (file_id),
    KEY idx_nbchat_research_files_major (major_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '研究分析-文件';
