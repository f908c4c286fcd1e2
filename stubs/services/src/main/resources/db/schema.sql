-- Tables of the admin and robot stand-ins (stubs/services), MariaDB 10.11, utf8mb4; created at start, never dropped.
-- The stand-ins also read tables that other folders create: nbchat_user, nbchat_sys_tenant,
-- nbchat_sys_user_tenant, nbchat_sys_user_dept (012_mapper), sys_dict_config, sys_user_star (007_mapper),
-- nbchat_research_major, nbchat_research_files (004_mapper).

-- Files kept by the file-store stand-in (FileManageServiceStandIn); file_path is relative to stand-ins.files.dir.
CREATE TABLE IF NOT EXISTS sys_file_manage (
    file_id     VARCHAR(64)   NOT NULL,
    file_name   VARCHAR(255)  NULL,
    file_path   VARCHAR(1024) NULL,
    access_url  VARCHAR(2048) NULL,
    file_size   BIGINT        NULL,
    tenant_code VARCHAR(64)   NULL,
    upload_user VARCHAR(64)   NULL,
    busi_code   VARCHAR(64)   NULL,
    create_time DATETIME      NULL,
    PRIMARY KEY (file_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = 'stand-in file store';

-- Robot (LLM) choice: config_id is a user id or a tenant code; config_list a JSON array of the robots offered.
CREATE TABLE IF NOT EXISTS sys_robot_config (
    config_type  VARCHAR(32)  NOT NULL,
    config_id    VARCHAR(64)  NOT NULL,
    config_value VARCHAR(128) NULL,
    config_list  TEXT         NULL,
    update_time  DATETIME     NULL,
    PRIMARY KEY (config_type, config_id),
    KEY idx_sys_robot_config_id (config_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = 'stand-in robot config';

-- Operations counters of one video (busi_id = taskId) or PPT (busi_id = pptId).
CREATE TABLE IF NOT EXISTS op_query_counter (
    busi_id                              VARCHAR(64) NOT NULL,
    share_num                            INT NOT NULL DEFAULT 0,
    down_num                             INT NOT NULL DEFAULT 0,
    play_num                             INT NOT NULL DEFAULT 0,
    play_not_video_user_num              INT NOT NULL DEFAULT 0,
    play_by_same_video_share_user_num    INT NOT NULL DEFAULT 0,
    view_num                             INT NOT NULL DEFAULT 0,
    view_not_video_user_num              INT NOT NULL DEFAULT 0,
    view_by_same_video_share_user_num    INT NOT NULL DEFAULT 0,
    upvote_num                           INT NOT NULL DEFAULT 0,
    upvote_not_video_user_num            INT NOT NULL DEFAULT 0,
    read_num                             INT NOT NULL DEFAULT 0,
    PRIMARY KEY (busi_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = 'stand-in operations counters';

-- Upvote / rating records (product_module 1 = video, 2 = PPT).
CREATE TABLE IF NOT EXISTS sys_upvote_record (
    id             BIGINT       NOT NULL AUTO_INCREMENT,
    user_id        VARCHAR(64)  NULL,
    share_user_id  VARCHAR(64)  NULL,
    tenant_code    VARCHAR(64)  NULL,
    busi_code      VARCHAR(64)  NULL,
    busi_id        VARCHAR(64)  NULL,
    like_status    VARCHAR(8)   NULL,
    likes_count    VARCHAR(16)  NULL,
    dislikes_count VARCHAR(16)  NULL,
    unlike_reason  VARCHAR(255) NULL,
    unlike_input   VARCHAR(500) NULL,
    create_time    DATETIME     NULL,
    rating         INT          NULL,
    product_module VARCHAR(8)   NULL,
    upvote_state   VARCHAR(8)   NULL,
    handle_time    DATETIME     NULL,
    content        TEXT         NULL,
    PRIMARY KEY (id),
    KEY idx_sys_upvote_record_busi (busi_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = 'stand-in upvote records';

-- Tree categories of one business type (e.g. material_pack).
CREATE TABLE IF NOT EXISTS sys_tree_category (
    cate_id     VARCHAR(64)  NOT NULL,
    cate_name   VARCHAR(255) NULL,
    parent_id   VARCHAR(64)  NULL,
    busi_type   VARCHAR(64)  NULL,
    order_index INT          NULL,
    create_time DATETIME     NULL,
    PRIMARY KEY (cate_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = 'stand-in tree categories';

-- The robot service's preset prompts, as 007_mapper's schema defines the table, with the ones the train code reads
-- (NameMapper.queryPromptTemplateByPresetId): video_class, the prompt of the video analysis batch (#ARG0: the oral draft).
CREATE TABLE IF NOT EXISTS nbchat_preset_prompt (
    preset_id       VARCHAR(64)  NOT NULL,
    keyword         VARCHAR(255) NULL,
    tenant_code     VARCHAR(64)  NULL,
    preset_name     VARCHAR(255) NULL,
    preset_desc     TEXT         NULL,
    system_role     TEXT         NULL,
    template        LONGTEXT     NULL,
    category        VARCHAR(64)  NULL,
    create_time     DATETIME     NULL,
    order_index     INT          NULL,
    preset_img      VARCHAR(1024) NULL,
    is_valid        CHAR(1)      NULL,
    version         INT          NOT NULL DEFAULT 0,
    history_version TEXT         NULL,
    PRIMARY KEY (preset_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '预设提示词';
INSERT IGNORE INTO nbchat_preset_prompt (preset_id, preset_name, template, create_time, is_valid)
VALUES ('video_class', '视频分类',
        '请根据视频的口播稿，判断视频的使用场景和内容分类，各按相关程度给出至多三个，只返回 JSON：{"videoScene":[{"category":{"name":"分类","subCategory":"子分类"}}],"videoContent":[{"category":{"name":"分类","subCategory":"子分类"}}]}。口播稿：#ARG0',
        now(), '1');
