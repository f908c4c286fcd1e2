-- The train service's tables (007_mapper), created at start; create only, never drop.


CREATE TABLE IF NOT EXISTS nbchat_exam_qa_record (
    id                   VARCHAR(64)   NOT NULL COMMENT '主键',
    tenant_code          VARCHAR(64)   NULL COMMENT '租户编码',
    user_id              VARCHAR(64)   NULL COMMENT '用户ID',
    course_id            VARCHAR(64)   NULL COMMENT '课程ID',
    question_paper       TEXT          NULL COMMENT '试卷题目ID列表(JSON数组)',
    answer_content       LONGTEXT      NULL COMMENT '答题内容',
    create_time          DATETIME      NULL COMMENT '创建时间',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '智能问答提问记录';

CREATE TABLE IF NOT EXISTS nbchat_exam_question (
    question_id          VARCHAR(64)   NOT NULL COMMENT '试题ID',
    course_id            VARCHAR(64)   NULL COMMENT '课程ID',
    tenant_code          VARCHAR(64)   NULL COMMENT '租户编码',
    question_name        TEXT          NULL COMMENT '题目',
    question_type        VARCHAR(16)   NULL COMMENT '题型',
    part_id              VARCHAR(64)   NULL COMMENT '文档分片ID',
    create_time          DATETIME      NULL COMMENT '创建时间',
    is_valid             CHAR(1)       NULL DEFAULT '1' COMMENT '是否有效 1有效 0删除',
    explan               TEXT          NULL COMMENT '解析',
    difficulty           VARCHAR(32)   NULL COMMENT '难度',
    knowledges           TEXT          NULL COMMENT '知识点',
    PRIMARY KEY (question_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '题库';

CREATE TABLE IF NOT EXISTS nbchat_exam_question_items (
    item_id              VARCHAR(64)   NOT NULL COMMENT '选项ID',
    question_id          VARCHAR(64)   NULL COMMENT '试题ID',
    question_type        VARCHAR(16)   NULL COMMENT '题型',
    item_value           TEXT          NULL COMMENT '选项内容',
    item_index           SMALLINT      NULL COMMENT '选项序号',
    create_time          DATETIME      NULL COMMENT '创建时间',
    is_right             CHAR(1)       NULL COMMENT '是否正确 1正确',
    is_valid             CHAR(1)       NULL DEFAULT '1' COMMENT '是否有效 1有效 0删除',
    PRIMARY KEY (item_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '试题选项';

CREATE TABLE IF NOT EXISTS nbchat_exam_test_paper (
    paper_id             INT           NOT NULL AUTO_INCREMENT COMMENT '试卷ID',
    course_id            VARCHAR(64)   NULL COMMENT '课程ID',
    tenant_code          VARCHAR(64)   NULL COMMENT '租户编码',
    passing_score        VARCHAR(16)   NULL COMMENT '及格分数',
    test_num             INT           NULL COMMENT '考试题目数量',
    single               INT           NULL DEFAULT 0 COMMENT '单选题数量',
    multiple             INT           NULL DEFAULT 0 COMMENT '多选题数量',
    true_or_false        INT           NULL DEFAULT 0 COMMENT '判断题数量',
    test_type            VARCHAR(8)    NULL COMMENT '出题方式 0随机 1顺序',
    train_state          VARCHAR(8)    NULL COMMENT '是否在培训中显示 0显示',
    create_user          VARCHAR(64)   NULL COMMENT '创建人',
    create_time          DATETIME      NULL COMMENT '创建时间',
    update_time          DATETIME      NULL COMMENT '更新时间',
    PRIMARY KEY (paper_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '课程考试配置(试卷规则)';

CREATE TABLE IF NOT EXISTS nbchat_exam_test_record (
    test_id              VARCHAR(64)   NOT NULL COMMENT '考试记录ID',
    tenant_code          VARCHAR(64)   NULL COMMENT '租户编码',
    user_id              VARCHAR(64)   NULL COMMENT '用户ID',
    course_id            VARCHAR(64)   NULL COMMENT '课程ID',
    test_paper_id        VARCHAR(64)   NULL COMMENT '试卷ID',
    start_time           DATETIME      NULL COMMENT '开始时间',
    end_time             DATETIME      NULL COMMENT '交卷时间',
    score                SMALLINT      NULL COMMENT '得分',
    test_paper_content   LONGTEXT      NULL COMMENT '试卷内容：题型 -> 题目ID列表(JSON)',
    answer_content       LONGTEXT      NULL COMMENT '答题内容(JSON)',
    PRIMARY KEY (test_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '考试记录';

CREATE TABLE IF NOT EXISTS nbchat_train_catalog (
    catalog_id           VARCHAR(64)   NOT NULL COMMENT '目录ID',
    course_id            VARCHAR(64)   NULL COMMENT '课程ID',
    file_id              VARCHAR(64)   NULL COMMENT '课程文件ID',
    tenant_code          VARCHAR(64)   NULL COMMENT '租户编码',
    user_id              VARCHAR(64)   NULL COMMENT '所属用户ID',
    catalog_title        VARCHAR(512)  NULL COMMENT '目录标题',
    catalog_level        SMALLINT      NULL COMMENT '目录层级',
    catalog_index        SMALLINT      NULL COMMENT '同级排序',
    parent_id            VARCHAR(64)   NULL COMMENT '上级目录ID，一级目录为 -1',
    section_ids          TEXT          NULL COMMENT '绑定的章节ID列表(JSON数组)',
    is_valid             CHAR(1)       NULL DEFAULT '1' COMMENT '是否有效 1有效 0删除',
    create_time          DATETIME      NULL COMMENT '创建时间',
    train_count          INT           NULL COMMENT '学习次数',
    PRIMARY KEY (catalog_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '培训课程目录';

CREATE TABLE IF NOT EXISTS nbchat_train_course (
    course_id            VARCHAR(64)   NOT NULL COMMENT '课程ID',
    course_type          VARCHAR(8)    NULL COMMENT '课程类型/发布形式',
    task_fail_desc       TEXT          NULL COMMENT '训练任务生成失败描述',
    major_id             VARCHAR(64)   NULL COMMENT '专属机器人(专业)ID',
    course_file_url      VARCHAR(1024) NULL COMMENT '课程PDF文件',
    course_state         VARCHAR(8)    NULL DEFAULT '0' COMMENT '课程状态 0编辑中 1预览中 2上架中 3已下架 4待编辑',
    scene_state          VARCHAR(8)    NULL DEFAULT '0' COMMENT '场景实践状态',
    test_paper_state     VARCHAR(8)    NULL DEFAULT '0' COMMENT '试卷状态',
    step_state           VARCHAR(8)    NULL COMMENT '步骤状态',
    task_state           VARCHAR(8)    NULL COMMENT '训练任务状态',
    fast_study_video     VARCHAR(1024) NULL COMMENT '快速了解课程的视频讲解',
    dept_id              VARCHAR(64)   NULL COMMENT '所属部门',
    video_url            VARCHAR(1024) NULL COMMENT '视频地址',
    video_img            VARCHAR(1024) NULL COMMENT '视频封面',
    voice_url            VARCHAR(1024) NULL COMMENT '语音地址',
    course_name          VARCHAR(255)  NULL COMMENT '课程名称',
    course_desc          TEXT          NULL COMMENT '课程描述',
    course_source        SMALLINT      NULL COMMENT '课程来源 1我的 2找培训',
    labels               VARCHAR(512)  NULL COMMENT '标签',
    category             VARCHAR(64)   NULL COMMENT '分类',
    category2            VARCHAR(64)   NULL COMMENT '二级分类',
    img_avatar           VARCHAR(1024) NULL COMMENT '课程头像',
    tenant_code          VARCHAR(64)   NULL COMMENT '租户编码',
    user_id              VARCHAR(64)   NULL COMMENT '创建人ID',
    create_time          DATETIME      NULL COMMENT '创建时间',
    update_time          DATETIME      NULL COMMENT '更新时间',
    is_show              CHAR(1)       NULL COMMENT '是否展示',
    is_valid             CHAR(1)       NULL DEFAULT '1' COMMENT '是否有效 1有效 0删除',
    order_index          INT           NULL COMMENT '排序',
    ext_info             TEXT          NULL COMMENT '扩展信息',
    class_hour           FLOAT         NULL COMMENT '学时',
    video_source         INT           NULL DEFAULT 0 COMMENT '视频来源',
    PRIMARY KEY (course_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '培训课程';

CREATE TABLE IF NOT EXISTS nbchat_train_course_category (
    cate_id              VARCHAR(64)   NOT NULL COMMENT '分类ID',
    `limit`              INT           NULL COMMENT '最多可选择的分类个数',
    cate_name            VARCHAR(255)  NULL COMMENT '分类名称',
    cate_name_nick       VARCHAR(255)  NULL COMMENT '分类显示名称',
    parent_id            VARCHAR(64)   NULL COMMENT '父分类ID',
    create_time          DATETIME      NULL COMMENT '创建时间',
    tenant_code          VARCHAR(64)   NULL COMMENT '租户编码',
    is_valid             CHAR(1)       NULL DEFAULT '1' COMMENT '是否有效 1有效 0删除',
    cate_level           INT           NULL COMMENT '分类级别',
    order_index          INT           NULL COMMENT '显示排序',
    PRIMARY KEY (cate_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '课程分类';

CREATE TABLE IF NOT EXISTS nbchat_train_course_text (
    course_id            VARCHAR(64)   NOT NULL COMMENT '课程ID',
    text                 LONGTEXT      NULL COMMENT '课程资料文本内容',
    update_time          DATETIME      NULL COMMENT '更新时间',
    PRIMARY KEY (course_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '课程资料文本';

CREATE TABLE IF NOT EXISTS nbchat_train_record (
    id                   INT           NOT NULL AUTO_INCREMENT COMMENT '主键',
    user_id              VARCHAR(64)   NULL COMMENT '用户ID',
    tenant_code          VARCHAR(64)   NULL COMMENT '租户编码',
    course_id            VARCHAR(64)   NULL COMMENT '课程ID',
    create_time          DATETIME      NULL COMMENT '创建时间',
    class_hour_total     FLOAT         NULL COMMENT '总学时',
    class_hour_learned   FLOAT         NULL COMMENT '已学学时',
    last_time            DATETIME      NULL COMMENT '最后学习时间',
    train_state          CHAR(1)       NULL DEFAULT '0' COMMENT '学习状态 1已学完',
    test_state           CHAR(1)       NULL DEFAULT '0' COMMENT '考试状态 1已考',
    train_sections       TEXT          NULL COMMENT '已学章节ID(JSON数组)',
    star                 CHAR(1)       NULL DEFAULT '0' COMMENT '收藏 1收藏',
    scene_state          CHAR(1)       NULL DEFAULT '0' COMMENT '场景实践状态 1已练习',
    test_pass_state      CHAR(1)       NULL DEFAULT '0' COMMENT '考试通过 1通过',
    scene_pass_state     CHAR(1)       NULL DEFAULT '0' COMMENT '场景实践通过 1通过',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '学习进度记录';

CREATE TABLE IF NOT EXISTS nbchat_train_scene_dialogue_manage (
    id                   INT           NOT NULL AUTO_INCREMENT COMMENT '主键',
    tenant_code          VARCHAR(64)   NULL COMMENT '租户编码',
    course_id            VARCHAR(64)   NULL COMMENT '课程ID',
    dialogue_num         INT           NULL COMMENT '对话数量',
    score                INT           NULL COMMENT '通过分',
    role                 VARCHAR(512)  NULL COMMENT '角色(JSON数组)',
    dialogue_desc        TEXT          NULL COMMENT '学习指导',
    dialogue_config      TEXT          NULL COMMENT '参数配置',
    create_user          VARCHAR(64)   NULL COMMENT '创建人',
    create_time          DATETIME      NULL COMMENT '创建时间',
    update_time          DATETIME      NULL COMMENT '更新时间',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '场景对话配置';

CREATE TABLE IF NOT EXISTS nbchat_train_scene_dialogue (
    id                   INT           NOT NULL AUTO_INCREMENT COMMENT '主键',
    tenant_code          VARCHAR(64)   NULL COMMENT '租户编码',
    course_id            VARCHAR(64)   NULL COMMENT '课程ID',
    role                 VARCHAR(64)   NULL COMMENT '角色',
    content              TEXT          NULL COMMENT '对话内容',
    key_points           TEXT          NULL COMMENT '关键点',
    audio_url            VARCHAR(1024) NULL COMMENT '语音地址',
    audio_state          CHAR(1)       NULL DEFAULT '0' COMMENT '语音生成状态 0未生成 1已生成',
    date_time            DATETIME      NULL COMMENT '对话时间',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '场景对话';

CREATE TABLE IF NOT EXISTS nbchat_train_scene_dialogue_record (
    id                   BIGINT        NOT NULL AUTO_INCREMENT COMMENT '主键',
    dialogue_session_id  VARCHAR(64)   NULL COMMENT '会话ID',
    tenant_code          VARCHAR(64)   NULL COMMENT '租户编码',
    course_id            VARCHAR(64)   NULL COMMENT '课程ID',
    user_id              VARCHAR(64)   NULL COMMENT '用户ID',
    question_no          VARCHAR(32)   NULL COMMENT '问题序号',
    question             TEXT          NULL COMMENT '问题',
    answer               TEXT          NULL COMMENT '回答',
    standard_answer      TEXT          NULL COMMENT '标准答案',
    key_points           TEXT          NULL COMMENT '关键点',
    score                FLOAT         NULL COMMENT '得分',
    suggestion           TEXT          NULL COMMENT '建议',
    analysis             TEXT          NULL COMMENT '点评',
    custom_analysis      TEXT          NULL COMMENT '自定义点评',
    create_time          DATETIME      NULL COMMENT '创建时间',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '场景实践对话记录';

CREATE TABLE IF NOT EXISTS nbchat_train_scene_dialogue_session (
    session_id           VARCHAR(64)   NOT NULL COMMENT '会话ID',
    dialogue_type        VARCHAR(8)    NULL COMMENT '对话模型',
    tenant_code          VARCHAR(64)   NULL COMMENT '租户编码',
    course_id            VARCHAR(64)   NULL COMMENT '课程ID',
    user_id              VARCHAR(64)   NULL COMMENT '用户ID',
    pass_score           INT           NULL COMMENT '通过分',
    user_score           INT           NULL COMMENT '用户分',
    analysis             TEXT          NULL COMMENT '点评',
    start_time           DATETIME      NULL COMMENT '开始时间',
    end_time             DATETIME      NULL COMMENT '结束时间',
    session_state        CHAR(1)       NULL COMMENT '对话状态',
    scene_state          CHAR(1)       NULL COMMENT '是否通过',
    PRIMARY KEY (session_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '场景实践会话';

CREATE TABLE IF NOT EXISTS nbchat_train_sections (
    section_id           VARCHAR(64)   NOT NULL COMMENT '章节ID',
    course_id            VARCHAR(64)   NULL COMMENT '课程ID',
    tenant_code          VARCHAR(64)   NULL COMMENT '租户编码',
    user_id              VARCHAR(64)   NULL COMMENT '用户ID',
    file_id              VARCHAR(64)   NULL COMMENT '文件ID',
    sections_index       SMALLINT      NULL COMMENT '章节序号',
    content              LONGTEXT      NULL COMMENT '章节内容',
    video_url            VARCHAR(1024) NULL COMMENT '视频地址',
    video_img            VARCHAR(1024) NULL COMMENT '视频封面',
    voice_url            VARCHAR(1024) NULL COMMENT '语音地址',
    video_source         INT           NULL DEFAULT 0 COMMENT '视频来源',
    star_num             INT           NULL DEFAULT 0 COMMENT '收藏数',
    view_num             INT           NULL DEFAULT 0 COMMENT '播放数',
    zan_num              INT           NULL DEFAULT 0 COMMENT '点赞数',
    is_valid             CHAR(1)       NULL DEFAULT '1' COMMENT '是否有效 1有效 0删除',
    create_time          DATETIME      NULL COMMENT '创建时间',
    PRIMARY KEY (section_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '课程章节';

CREATE TABLE IF NOT EXISTS nbchat_train_sections_page (
    id                   INT           NOT NULL AUTO_INCREMENT COMMENT '主键',
    course_id            VARCHAR(64)   NULL COMMENT '课程ID',
    section_id           VARCHAR(64)   NULL COMMENT '章节ID',
    page_num             INT           NULL COMMENT '页码',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '章节页码';

CREATE TABLE IF NOT EXISTS nbchat_train_sections_video (
    id                   BIGINT        NOT NULL AUTO_INCREMENT COMMENT '主键',
    tenant_code          VARCHAR(64)   NULL COMMENT '租户编码',
    user_id              VARCHAR(64)   NULL COMMENT '用户ID',
    course_id            VARCHAR(64)   NULL COMMENT '课程ID',
    section_id           VARCHAR(64)   NULL COMMENT '章节ID',
    is_zan               VARCHAR(8)    NULL COMMENT '是否点赞',
    view_process         INT           NULL COMMENT '观看进度',
    create_time          DATETIME      NULL COMMENT '创建时间',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户章节视频学习记录';

CREATE TABLE IF NOT EXISTS nbchat_train_task (
    id                   INT           NOT NULL AUTO_INCREMENT COMMENT '任务ID',
    tenant_code          VARCHAR(64)   NULL COMMENT '租户编码',
    task_name            VARCHAR(255)  NULL COMMENT '任务名称',
    start_status         CHAR(1)       NULL COMMENT '启用状态',
    start_time           DATETIME      NULL COMMENT '开始时间',
    end_time             DATETIME      NULL COMMENT '结束时间',
    post_id              VARCHAR(512)  NULL COMMENT '岗位ID，多个用英文逗号分隔',
    support_sub_dept     CHAR(1)       NULL COMMENT '是否支持下级部门 1支持',
    is_degree            CHAR(1)       NULL COMMENT '是否颁发证书',
    degree_name          VARCHAR(255)  NULL COMMENT '证书名称',
    degree_desc          TEXT          NULL COMMENT '证书描述',
    degree_validity      INT           NULL COMMENT '证书有效期(月)',
    create_user          VARCHAR(64)   NULL COMMENT '创建人',
    create_time          DATETIME      NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    update_user          VARCHAR(64)   NULL COMMENT '更新人',
    update_time          DATETIME      NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP COMMENT '更新时间',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '培训任务';

CREATE TABLE IF NOT EXISTS nbchat_train_task_course_rel (
    id                   INT           NOT NULL AUTO_INCREMENT COMMENT '表ID',
    task_id              VARCHAR(64)   NULL COMMENT '培训任务ID',
    course_id            VARCHAR(64)   NULL COMMENT '课程ID',
    course_name          VARCHAR(255)  NULL COMMENT '课程名称',
    order_index          INT           NULL COMMENT '课程排序',
    is_study_video       CHAR(1)       NULL COMMENT '是否需要学习视频',
    is_after_test        CHAR(1)       NULL COMMENT '是否需要后测',
    is_human_machine     CHAR(1)       NULL COMMENT '是否需要人机交互',
    create_time          DATETIME      NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '培训任务课程关联';

CREATE TABLE IF NOT EXISTS nbchat_train_task_degree (
    id                   VARCHAR(64)   NOT NULL COMMENT '证书ID',
    task_id              VARCHAR(64)   NULL COMMENT '任务ID',
    tenant_code          VARCHAR(64)   NULL COMMENT '租户编码',
    user_id              VARCHAR(64)   NULL COMMENT '用户ID',
    user_name            VARCHAR(128)  NULL COMMENT '用户姓名',
    phone                VARCHAR(32)   NULL COMMENT '手机号',
    dept_id              VARCHAR(64)   NULL COMMENT '部门ID',
    post_id              VARCHAR(512)  NULL COMMENT '岗位ID',
    degree_name          VARCHAR(255)  NULL COMMENT '证书名称',
    validity_period      INT           NULL COMMENT '有效期(月)',
    issue_date           DATETIME      NULL COMMENT '颁发日期',
    degree_url           VARCHAR(1024) NULL COMMENT '证书地址',
    status               CHAR(1)       NULL DEFAULT '1' COMMENT '状态 1有效 2过期',
    target_id            VARCHAR(64)   NULL COMMENT '发放机构ID',
    support_sub_dept     CHAR(1)       NULL COMMENT '是否支持下级部门',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '培训任务证书';

CREATE TABLE IF NOT EXISTS nbchat_train_task_dept_rel (
    id                   INT           NOT NULL AUTO_INCREMENT COMMENT '主键',
    task_id              INT           NULL COMMENT '任务ID',
    dept_id              VARCHAR(64)   NULL COMMENT '部门ID',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '培训任务部门关联';

CREATE TABLE IF NOT EXISTS nbchat_train_task_user_rel (
    id                   INT           NOT NULL AUTO_INCREMENT COMMENT '主键',
    task_id              INT           NULL COMMENT '任务ID',
    user_id              VARCHAR(64)   NULL COMMENT '用户ID',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '培训任务指定用户关联';

CREATE TABLE IF NOT EXISTS nbchat_train_task_white_list (
    id                   INT           NOT NULL AUTO_INCREMENT COMMENT '主键',
    tenant_code          VARCHAR(64)   NULL COMMENT '租户编码',
    user_id              VARCHAR(64)   NULL COMMENT '用户ID',
    create_time          DATETIME      NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '培训任务白名单';

CREATE TABLE IF NOT EXISTS nbchat_train_user_record (
    id                   INT           NOT NULL AUTO_INCREMENT COMMENT '主键',
    user_id              VARCHAR(64)   NULL COMMENT '用户ID',
    course_id            VARCHAR(64)   NULL COMMENT '课程ID',
    catalog_id           VARCHAR(64)   NULL COMMENT '目录ID',
    create_time          DATETIME      NULL COMMENT '创建时间',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户目录学习记录';

CREATE TABLE IF NOT EXISTS nbchat_video_qa (
    id                   INT           NOT NULL AUTO_INCREMENT COMMENT '主键',
    tenant_code          VARCHAR(64)   NULL COMMENT '租户编码',
    user_id              VARCHAR(64)   NULL COMMENT '用户ID',
    course_id            VARCHAR(64)   NULL COMMENT '课程ID',
    catalog_id           VARCHAR(64)   NULL COMMENT '目录ID',
    qid                  VARCHAR(64)   NULL COMMENT '试题ID',
    key_frame_time       INT           NULL COMMENT '关键帧时间',
    is_valid             INT           NULL DEFAULT 1 COMMENT '是否有效 1有效',
    create_time          DATETIME      NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '视频插入试题';

CREATE TABLE IF NOT EXISTS nbchat_video_qa_record (
    id                   INT           NOT NULL AUTO_INCREMENT COMMENT '主键',
    tenant_code          VARCHAR(64)   NULL COMMENT '租户编码',
    user_id              VARCHAR(64)   NULL COMMENT '用户ID',
    course_id            VARCHAR(64)   NULL COMMENT '课程ID',
    catalog_id           VARCHAR(64)   NULL COMMENT '目录ID',
    answer_content       LONGTEXT      NULL COMMENT '答题内容(JSON)',
    create_time          DATETIME      NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '视频考试记录';


CREATE TABLE IF NOT EXISTS nbchat_train_rp_day_item (
    id          BIGINT       NOT NULL AUTO_INCREMENT,
    tenant_code VARCHAR(64)  NULL,
    course_id   VARCHAR(64)  NULL,
    item_code   VARCHAR(64)  NULL,
    item_value  INT          NULL,
    item_values TEXT         NULL,
    count_day   DATETIME     NULL,
    PRIMARY KEY (id),
    KEY idx_rp_day_item_code_day (item_code, count_day)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '分析统计指标内容实体表';

CREATE TABLE IF NOT EXISTS nbchat_train_rp_study_pn (
    id          BIGINT      NOT NULL AUTO_INCREMENT,
    tenant_code VARCHAR(64) NULL,
    course_id   VARCHAR(64) NULL,
    user_id     VARCHAR(64) NULL,
    date_day    DATETIME    NULL,
    date_time   DATETIME    NULL,
    is_finish   CHAR(1)     NULL,
    PRIMARY KEY (id),
    KEY idx_rp_study_pn_tenant (tenant_code, date_day)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '学习人数记录';

CREATE TABLE IF NOT EXISTS nbchat_train_rp_study_pt (
    id          BIGINT      NOT NULL,
    tenant_code VARCHAR(64) NULL,
    course_id   VARCHAR(64) NULL,
    user_id     VARCHAR(64) NULL,
    date_day    DATETIME    NULL,
    date_time   DATETIME    NULL,
    PRIMARY KEY (id),
    KEY idx_rp_study_pt_day (date_day)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '学习人次记录';

CREATE TABLE IF NOT EXISTS op_rp_stst_day_item (
    id          INT         NOT NULL AUTO_INCREMENT,
    tenant_code VARCHAR(255) NULL,
    item_code   VARCHAR(64) NULL,
    item_value  INT         NULL,
    count_day   DATETIME    NULL,
    create_time DATETIME    NULL,
    PRIMARY KEY (id),
    KEY idx_op_day_item_code_day (item_code, count_day)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '运营统计指标日表';

CREATE TABLE IF NOT EXISTS op_rp_stst_pt (
    id          INT          NOT NULL AUTO_INCREMENT,
    tenant_code VARCHAR(255) NULL,
    user_id     VARCHAR(64)  NULL,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '运营统计人次表';

CREATE TABLE IF NOT EXISTS ppt_creation_record (
    ppt_id           VARCHAR(64)  NOT NULL,
    ppt_type         VARCHAR(64)  NULL,
    layout           TEXT         NULL,
    file_url         VARCHAR(1024) NULL,
    file_id          VARCHAR(255) NULL,
    file_vector      LONGTEXT     NULL,
    tenant_code      VARCHAR(64)  NULL,
    user_id          VARCHAR(64)  NULL,
    theme_id         VARCHAR(64)  NULL,
    creation_name    VARCHAR(255) NULL,
    title_content    LONGTEXT     NULL,
    creation_content LONGTEXT     NULL,
    creation_type    VARCHAR(64)  NULL,
    part_count       INT          NULL,
    ai_content       LONGTEXT     NULL,
    preview_url      VARCHAR(1024) NULL,
    is_valid         CHAR(1)      NULL,
    is_share         CHAR(1)      NULL,
    create_time      DATETIME     NULL,
    update_time      DATETIME     NULL,
    process_count    INT          NULL,
    status           INT          NULL,
    ppt_status       INT          NULL,
    create_source    VARCHAR(64)  NULL,
    PRIMARY KEY (ppt_id),
    KEY idx_ppt_record_user (tenant_code, user_id),
    KEY idx_ppt_record_time (create_time)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = 'AI生成的PPT、Word、Excel创作记录';

CREATE TABLE IF NOT EXISTS ppt_exam_outer_source (
    request_id     VARCHAR(64)   NOT NULL,
    tenant_code    VARCHAR(64)   NULL,
    user_id        VARCHAR(64)   NULL,
    source_url     VARCHAR(1024) NULL,
    result_url     VARCHAR(1024) NULL,
    biz_id         VARCHAR(64)   NULL,
    biz_code       VARCHAR(64)   NULL,
    status         CHAR(1)       NULL,
    create_time    DATETIME      NULL,
    update_time    DATETIME      NULL,
    source_content LONGTEXT      NULL,
    result_content LONGTEXT      NULL,
    PRIMARY KEY (request_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '外部创作资源表';

CREATE TABLE IF NOT EXISTS ppt_layout (
    layout_id      VARCHAR(64)   NOT NULL,
    compose_type   VARCHAR(64)   NULL,
    layout_name    VARCHAR(255)  NULL,
    theme_id       VARCHAR(64)   NULL,
    layout_type    VARCHAR(64)   NULL,
    layout_source  VARCHAR(64)   NULL,
    layout_count   INT           NULL,
    layout_content LONGTEXT      NULL,
    color          VARCHAR(64)   NULL,
    category       VARCHAR(255)  NULL,
    sort           INT           NOT NULL DEFAULT 0,
    order_index    INT           NULL,
    is_adaptive    CHAR(1)       NULL,
    is_image       CHAR(1)       NULL,
    image_num      VARCHAR(64)   NULL,
    preview_url    VARCHAR(1024) NULL,
    tenant_code    VARCHAR(64)   NULL,
    user_id        VARCHAR(64)   NULL,
    create_time    DATETIME      NULL,
    update_time    DATETIME      NULL,
    is_valid       CHAR(1)       NULL,
    is_default     CHAR(1)       NULL,
    theme_state    VARCHAR(64)   NULL,
    vip_flag       VARCHAR(8)    NULL,
    PRIMARY KEY (layout_id),
    KEY idx_ppt_layout_theme (theme_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = 'PPT母版版式';

CREATE TABLE IF NOT EXISTS ppt_theme (
    theme_id      VARCHAR(64)   NOT NULL,
    config        LONGTEXT      NULL,
    order_index   INT           NULL DEFAULT 0,
    theme_name    VARCHAR(255)  NULL,
    theme_desc    TEXT          NULL,
    theme_type    VARCHAR(64)   NULL,
    theme_source  VARCHAR(64)   NULL,
    compose_type  VARCHAR(64)   NULL,
    scene         VARCHAR(64)   NULL,
    style         VARCHAR(64)   NULL,
    color         VARCHAR(64)   NULL,
    category      VARCHAR(255)  NULL,
    priority      INT           NULL,
    preview_url   VARCHAR(1024) NULL,
    tenant_code   VARCHAR(64)   NULL,
    user_id       VARCHAR(64)   NULL,
    create_time   DATETIME      NULL,
    update_time   DATETIME      NULL,
    is_valid      CHAR(1)       NULL,
    theme_state   VARCHAR(64)   NULL,
    vip_flag      VARCHAR(8)    NULL,
    target_tenant VARCHAR(64)   NULL,
    star          VARCHAR(8)    NULL,
    hot           VARCHAR(8)    NULL,
    tag           VARCHAR(255)  NULL,
    PRIMARY KEY (theme_id),
    KEY idx_ppt_theme_scene (scene)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = 'PPT主题';

CREATE TABLE IF NOT EXISTS rp_ppt_usage (
    ppt_id       VARCHAR(64) NOT NULL,
    use_theme_id VARCHAR(64) NULL,
    PRIMARY KEY (ppt_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = 'PPT使用统计';

CREATE TABLE IF NOT EXISTS rp_search_log (
    id                BIGINT       NOT NULL AUTO_INCREMENT,
    day_data          DATETIME     NULL,
    sources           VARCHAR(64)  NULL,
    term              VARCHAR(512) NULL,
    identify_classify VARCHAR(255) NULL,
    plan_scheme       VARCHAR(255) NULL,
    keyword_groups    VARCHAR(255) NULL,
    keyword           VARCHAR(512) NULL,
    impressions       INT          NULL,
    click             INT          NULL,
    consumption       INT          NULL,
    click_rate        INT          NULL,
    avg_click_price   INT          NULL,
    match_mode        VARCHAR(64)  NULL,
    create_time       DATETIME     NULL DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    KEY idx_rp_search_log_day (day_data, sources)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '推广搜索词日志';

CREATE TABLE IF NOT EXISTS sys_dict_config (
    dict_id      INT          NOT NULL AUTO_INCREMENT,
    tenant_code  VARCHAR(64)  NULL,
    channel_code VARCHAR(64)  NULL,
    dict_code    VARCHAR(64)  NULL,
    dict_name    VARCHAR(255) NULL,
    dict_value   VARCHAR(255) NULL,
    dict_desc    VARCHAR(512) NULL,
    order_index  INT          NULL,
    crt_time     DATETIME     NULL,
    is_valid     CHAR(1)      NULL,
    PRIMARY KEY (dict_id),
    KEY idx_sys_dict_code (dict_code)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '数据字典';

-- 机器人服务的预设提示词（列取自 004_mapper 的 NbchatPresetPrompt），NameMapper.queryPromptTemplateByPresetId 读取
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

-- 管理服务的用户收藏（列取自 001_api 的 UserStarRequest / SysUserStarBo），PptThemeMapper.selectStarThemeByCondition 读取
CREATE TABLE IF NOT EXISTS sys_user_star (
    id          BIGINT      NOT NULL AUTO_INCREMENT,
    tenant_code VARCHAR(64) NULL,
    user_id     VARCHAR(64) NULL,
    busi_type   VARCHAR(64) NULL,
    busi_id     VARCHAR(64) NULL,
    create_time DATETIME    NULL,
    PRIMARY KEY (id),
    KEY idx_sys_user_star_user (user_id, busi_type)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户收藏';

-- 商品SKU（NameMapper.querySalePrice：售价，单位同订单金额）
CREATE TABLE IF NOT EXISTS nbchat_sku (
    sku_id     VARCHAR(64)  NOT NULL,
    sku_name   VARCHAR(255) NULL,
    sale_price INT          NULL,
    PRIMARY KEY (sku_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '商品SKU';

-- 兑换码（NameMapper.querySkuNum / statusToUsed：status 0 未使用，1 已使用；sku_num 为兑换后的有效天数）
CREATE TABLE IF NOT EXISTS nbchat_exchange_code (
    ex_code     VARCHAR(64) NOT NULL,
    sku_id      VARCHAR(64) NULL,
    sku_num     INT         NULL,
    status      CHAR(1)     NOT NULL DEFAULT '0',
    use_time    DATETIME    NULL,
    create_time DATETIME    NULL,
    PRIMARY KEY (ex_code)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '兑换码';


CREATE TABLE IF NOT EXISTS tdh_audio (
    object_id                    VARCHAR(64) NOT NULL,
    tenant_code                  VARCHAR(64) NULL,
    user_id                      VARCHAR(64) NULL,
    category                     VARCHAR(64) NULL,
    object_name                  VARCHAR(255) NULL,
    object_url                   VARCHAR(1024) NULL,
    object_type                  VARCHAR(64) NULL,
    create_time                  DATETIME NULL,
    duration                     INT NULL,
    order_index                  INT NULL,
    object_source                VARCHAR(16) NULL,
    is_valid                     CHAR(1) NULL DEFAULT '1',
    scene                        VARCHAR(255) NULL,
    style                        VARCHAR(255) NULL,
    tags                         VARCHAR(512) NULL,
    priority                     INT NULL,
    custom_tag                   VARCHAR(255) NULL,
    cover_url                    VARCHAR(1024) NULL,
    vip_flag                     VARCHAR(8) NULL,
    original_name                VARCHAR(255) NULL,
    specify_tenant_code          VARCHAR(64) NULL,
    PRIMARY KEY (object_id),
    KEY idx_tenant_code_user_id (tenant_code, user_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '背景音乐';

CREATE TABLE IF NOT EXISTS tdh_background (
    source_type                  VARCHAR(16) NULL,
    object_id                    VARCHAR(64) NOT NULL,
    tenant_code                  VARCHAR(64) NULL,
    category                     VARCHAR(64) NULL,
    name                         VARCHAR(255) NULL,
    user_id                      VARCHAR(64) NULL,
    object_url                   VARCHAR(1024) NULL,
    object_size                  VARCHAR(64) NULL,
    object_type                  VARCHAR(64) NULL,
    create_time                  DATETIME NULL,
    order_index                  SMALLINT NULL,
    object_source                VARCHAR(16) NULL,
    is_valid                     CHAR(1) NULL DEFAULT '1',
    first_frame                  VARCHAR(1024) NULL,
    PRIMARY KEY (object_id),
    KEY idx_tenant_code_user_id (tenant_code, user_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '背景';

CREATE TABLE IF NOT EXISTS tdh_creation_analysis (
    task_id                      VARCHAR(64) NOT NULL,
    video_class                  LONGTEXT NULL,
    scene_category               VARCHAR(255) NULL,
    scene_category_sub           VARCHAR(255) NULL,
    content_category             VARCHAR(255) NULL,
    content_category_sub         VARCHAR(255) NULL,
    scene_category2              VARCHAR(255) NULL,
    scene_category_sub2          VARCHAR(255) NULL,
    content_category2            VARCHAR(255) NULL,
    content_category_sub2        VARCHAR(255) NULL,
    scene_category3              VARCHAR(255) NULL,
    scene_category_sub3          VARCHAR(255) NULL,
    content_category3            VARCHAR(255) NULL,
    content_category_sub3        VARCHAR(255) NULL,
    vip_type                     VARCHAR(16) NULL,
    vip_type_sub                 VARCHAR(16) NULL,
    vip_use_days                 INT NULL,
    register_days                INT NULL,
    create_time                  DATETIME NULL,
    update_time                  DATETIME NULL,
    analysis_type                VARCHAR(8) NULL,
    resolution                   VARCHAR(64) NULL,
    quality                      INT NULL,
    fps                          INT NULL,
    custom_voice                 VARCHAR(64) NULL,
    custom_tdh                   VARCHAR(64) NULL,
    subtitle_enable              INT NULL,
    subtitle_bilingual           INT NULL,
    subtitle_mark                INT NULL,
    banshu_mark                  INT NULL,
    video_bar                    INT NULL,
    op_id                        VARCHAR(64) NULL,
    ed_id                        VARCHAR(64) NULL,
    pip_upload                   INT NULL,
    tdh_crop                     INT NULL,
    pag_map                      INT NULL,
    create_source                VARCHAR(64) NULL,
    bgm_enable                   INT NULL,
    animation_mode               VARCHAR(64) NULL,
    PRIMARY KEY (task_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '作品分析';

CREATE TABLE IF NOT EXISTS tdh_creation_history (
    id                           BIGINT NOT NULL AUTO_INCREMENT,
    creation_id                  VARCHAR(64) NULL,
    PRIMARY KEY (id),
    KEY idx_creation_id (creation_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '草稿历史版本（自增 id 即草稿版本号）';

CREATE TABLE IF NOT EXISTS tdh_creation_record (
    creation_id                  VARCHAR(64) NOT NULL,
    tenant_code                  VARCHAR(64) NULL,
    user_id                      VARCHAR(64) NULL,
    name                         VARCHAR(255) NULL,
    course_id                    VARCHAR(64) NULL,
    section_id                   VARCHAR(64) NULL,
    creation_name                VARCHAR(255) NULL,
    creation_config              LONGTEXT NULL,
    creation_content             LONGTEXT NULL,
    part_count                   INT NULL,
    create_time                  DATETIME NULL,
    update_time                  DATETIME NULL,
    order_index                  INT NULL,
    creation_state               VARCHAR(8) NULL,
    is_valid                     CHAR(1) NULL DEFAULT '1',
    is_share                     VARCHAR(8) NULL,
    preview_url                  VARCHAR(1024) NULL,
    creation_source              VARCHAR(64) NULL,
    creation_type                VARCHAR(64) NULL,
    file_url                     VARCHAR(1024) NULL,
    create_source                VARCHAR(64) NULL,
    version                      BIGINT NULL,
    ppt_id                       VARCHAR(64) NULL,
    PRIMARY KEY (creation_id),
    KEY idx_tenant_code_user_id (tenant_code, user_id),
    KEY idx_course_id (course_id),
    KEY idx_ppt_id (ppt_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '数字人草稿';

CREATE TABLE IF NOT EXISTS tdh_creation_task (
    tdh_type                     VARCHAR(64) NULL,
    estimated_make_duration      INT NULL,
    estimated_video_duration     INT NULL,
    event_type                   VARCHAR(8) NULL,
    queue_time                   DATETIME NULL,
    is_valid                     CHAR(1) NULL DEFAULT '1',
    user_id                      VARCHAR(64) NULL,
    tenant_code                  VARCHAR(64) NULL,
    course_id                    VARCHAR(64) NULL,
    section_id                   VARCHAR(64) NULL,
    video_duration               VARCHAR(64) NULL,
    task_id                      VARCHAR(64) NOT NULL,
    creation_id                  VARCHAR(64) NULL,
    creation_name                VARCHAR(255) NULL,
    creation_content             LONGTEXT NULL,
    start_time                   DATETIME NULL,
    end_time                     DATETIME NULL,
    create_time                  DATETIME NULL,
    part_count_total             INT NULL,
    part_count_done              INT NULL,
    video_url                    VARCHAR(1024) NULL,
    play_url                     VARCHAR(1024) NULL,
    task_state                   VARCHAR(8) NULL,
    verify_state                 VARCHAR(8) NULL,
    verify_desc                  VARCHAR(1024) NULL,
    error_code                   VARCHAR(64) NULL,
    error_desc                   TEXT NULL,
    is_share                     VARCHAR(8) NULL,
    water_mark                   VARCHAR(255) NULL,
    file_url                     VARCHAR(1024) NULL,
    creation_source              VARCHAR(64) NULL,
    creation_type                VARCHAR(64) NULL,
    preview_url                  VARCHAR(1024) NULL,
    user_type                    VARCHAR(8) NULL,
    idle_queue                   VARCHAR(8) NULL,
    square                       VARCHAR(8) NULL,
    PRIMARY KEY (task_id),
    KEY idx_tenant_code_user_id (tenant_code, user_id),
    KEY idx_creation_id (creation_id),
    KEY idx_course_id (course_id),
    KEY idx_end_time (end_time)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '数字人作品（生成任务）';

CREATE TABLE IF NOT EXISTS tdh_customize_record (
    id                           BIGINT NOT NULL AUTO_INCREMENT,
    tenant_code                  VARCHAR(64) NULL,
    user_id                      VARCHAR(64) NULL,
    order_no                     VARCHAR(64) NULL,
    customize_type               VARCHAR(64) NULL,
    type                         VARCHAR(8) NULL,
    customize_status             VARCHAR(8) NULL,
    order_status                 VARCHAR(8) NULL,
    pay_type                     VARCHAR(8) NULL,
    order_price                  INT NULL,
    sku_id                       VARCHAR(64) NULL,
    customize_params_string      TEXT NULL,
    tdh_id                       VARCHAR(64) NULL,
    tdh_name                     VARCHAR(255) NULL,
    tdh_img                      VARCHAR(1024) NULL,
    tdh_demo                     VARCHAR(1024) NULL,
    voice_name                   VARCHAR(255) NULL,
    volc_id                      VARCHAR(128) NULL,
    vip_type                     VARCHAR(16) NULL,
    vip_type_sub                 VARCHAR(16) NULL,
    vip_flag                     VARCHAR(8) NULL,
    qc_status                    VARCHAR(8) NULL,
    qc_desc                      TEXT NULL,
    qc_time                      DATETIME NULL,
    start_time                   DATETIME NULL,
    end_time                     DATETIME NULL,
    ext_info                     TEXT NULL,
    is_valid                     CHAR(1) NULL DEFAULT '1',
    create_time                  DATETIME NULL DEFAULT CURRENT_TIMESTAMP,
    update_user                  VARCHAR(64) NULL,
    update_time                  DATETIME NULL,
    first_view_time              DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_order_no (order_no),
    KEY idx_tenant_code_user_id (tenant_code, user_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '形象、声音定制订单';

CREATE TABLE IF NOT EXISTS tdh_font (
    font_id                      INT NOT NULL AUTO_INCREMENT,
    font_name                    VARCHAR(255) NULL,
    family                       VARCHAR(64) NULL,
    family_lang                  VARCHAR(64) NULL,
    full_name                    VARCHAR(255) NULL,
    style                        VARCHAR(255) NULL,
    style_lang                   VARCHAR(64) NULL,
    font_type                    VARCHAR(64) NULL,
    woff2_url                    VARCHAR(1024) NULL,
    is_valid                     CHAR(1) NULL DEFAULT '1',
    PRIMARY KEY (font_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '字体';

CREATE TABLE IF NOT EXISTS tdh_foreground (
    object_id                    VARCHAR(64) NOT NULL,
    tenant_code                  VARCHAR(64) NULL,
    user_id                      VARCHAR(64) NULL,
    name                         VARCHAR(255) NULL,
    object_name                  VARCHAR(255) NULL,
    category                     VARCHAR(64) NULL,
    object_url                   VARCHAR(1024) NULL,
    object_type                  VARCHAR(64) NULL,
    object_source                VARCHAR(16) NULL,
    tp_state                     VARCHAR(8) NULL,
    is_valid                     CHAR(1) NULL DEFAULT '1',
    tag                          VARCHAR(255) NULL,
    sloop                        VARCHAR(8) NULL,
    object_config                TEXT NULL,
    thumbnail                    VARCHAR(1024) NULL,
    preview_url                  VARCHAR(1024) NULL,
    duration                     INT NULL,
    order_index                  INT NULL,
    create_time                  DATETIME NULL,
    PRIMARY KEY (object_id),
    KEY idx_tenant_code_user_id (tenant_code, user_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '前景（片头片尾）';

CREATE TABLE IF NOT EXISTS tdh_index_template (
    tpl_id                       VARCHAR(64) NOT NULL,
    new_tpl_id                   VARCHAR(64) NULL,
    tenant_code                  VARCHAR(64) NULL,
    tpl_name                     VARCHAR(255) NULL,
    tpl_desc                     TEXT NULL,
    tpl_config                   LONGTEXT NULL,
    tpl_content                  LONGTEXT NULL,
    tpl_type                     VARCHAR(64) NULL,
    category_code                VARCHAR(64) NULL,
    order_index                  INT NULL,
    create_time                  DATETIME NULL,
    is_valid                     CHAR(1) NULL DEFAULT '1',
    tpl_size                     VARCHAR(64) NULL,
    status                       VARCHAR(8) NULL,
    tag                          VARCHAR(255) NULL,
    PRIMARY KEY (tpl_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '首页模板';

CREATE TABLE IF NOT EXISTS tdh_material_library (
    id                           INT NOT NULL AUTO_INCREMENT,
    pkg_id                       VARCHAR(64) NULL,
    name                         VARCHAR(255) NULL,
    is_valid                     CHAR(1) NULL DEFAULT '1',
    create_time                  DATETIME NULL,
    update_time                  DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_pkg_id (pkg_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '素材图片';

CREATE TABLE IF NOT EXISTS tdh_material_package (
    pkg_id                       INT NOT NULL AUTO_INCREMENT,
    pkg_name                     VARCHAR(255) NULL,
    pkg_type                     VARCHAR(64) NULL,
    pkg_desc                     TEXT NULL,
    pkg_cover                    VARCHAR(1024) NULL,
    pkg_url                      VARCHAR(1024) NULL,
    category1                    VARCHAR(64) NULL,
    category2                    VARCHAR(64) NULL,
    keywords                     VARCHAR(512) NULL,
    color                        VARCHAR(64) NULL,
    color_set                    VARCHAR(255) NULL,
    create_user                  VARCHAR(64) NULL,
    create_time                  DATETIME NULL,
    update_time                  DATETIME NULL,
    order_index                  INT NULL,
    is_valid                     CHAR(1) NULL DEFAULT '1',
    status                       VARCHAR(8) NULL,
    PRIMARY KEY (pkg_id),
    KEY idx_pkg_name (pkg_name)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '素材包';

CREATE TABLE IF NOT EXISTS tdh_notice_task (
    id                           BIGINT NOT NULL AUTO_INCREMENT,
    tenant_code                  VARCHAR(64) NULL,
    user_id                      VARCHAR(64) NULL,
    task_id                      VARCHAR(64) NULL,
    event_type                   VARCHAR(8) NULL,
    creation_name                VARCHAR(255) NULL,
    note_state                   VARCHAR(8) NULL DEFAULT '0',
    note_result                  TEXT NULL,
    create_time                  DATETIME NULL,
    update_time                  DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_user_id_event_type (user_id, event_type),
    KEY idx_task_id (task_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '完成通知任务';

CREATE TABLE IF NOT EXISTS tdh_object_share (
    id                           BIGINT NOT NULL AUTO_INCREMENT,
    object_id                    VARCHAR(64) NULL,
    object_type                  VARCHAR(32) NULL,
    share_to                     VARCHAR(64) NULL,
    PRIMARY KEY (id),
    KEY idx_share_to_object_type (share_to, object_type)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '共享对象';

CREATE TABLE IF NOT EXISTS tdh_pip (
    pip_id                       VARCHAR(64) NOT NULL,
    source_type                  VARCHAR(16) NULL,
    tenant_code                  VARCHAR(64) NULL,
    category                     VARCHAR(64) NULL,
    name                         VARCHAR(255) NULL,
    user_id                      VARCHAR(64) NULL,
    pip_type                     VARCHAR(32) NULL,
    pip_desc                     TEXT NULL,
    pip_url                      VARCHAR(1024) NULL,
    first_frame                  VARCHAR(1024) NULL,
    is_valid                     CHAR(1) NULL DEFAULT '1',
    create_time                  DATETIME NULL,
    pip_source                   VARCHAR(16) NULL,
    tag                          VARCHAR(255) NULL,
    duration                     INT NULL,
    share_status                 VARCHAR(8) NULL,
    PRIMARY KEY (pip_id),
    KEY idx_tenant_code_user_id (tenant_code, user_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '画中画';

CREATE TABLE IF NOT EXISTS tdh_portfolio (
    port_id                      VARCHAR(64) NOT NULL,
    tenant_code                  VARCHAR(64) NULL,
    user_id                      VARCHAR(64) NULL,
    is_valid                     CHAR(1) NULL DEFAULT '1',
    create_time                  DATETIME NULL,
    update_user                  VARCHAR(64) NULL,
    update_time                  DATETIME NULL,
    PRIMARY KEY (port_id),
    KEY idx_user_id (user_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '作品集';

CREATE TABLE IF NOT EXISTS tdh_qual_insp_temp (
    id                           INT NOT NULL AUTO_INCREMENT,
    tenant_code                  VARCHAR(64) NULL,
    temp_name                    VARCHAR(255) NULL,
    temp_desc                    TEXT NULL,
    cate_code                    VARCHAR(64) NULL,
    use_count                    INT NOT NULL DEFAULT 0,
    is_valid                     CHAR(1) NULL DEFAULT '1',
    create_user                  VARCHAR(64) NULL,
    create_time                  DATETIME NULL DEFAULT CURRENT_TIMESTAMP,
    update_user                  VARCHAR(64) NULL,
    update_time                  DATETIME NULL,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '质检模板';

CREATE TABLE IF NOT EXISTS tdh_subtitle_style (
    id                           INT NOT NULL AUTO_INCREMENT,
    style_name                   VARCHAR(255) NULL,
    style_value                  TEXT NULL,
    style_desc                   VARCHAR(255) NULL,
    create_time                  DATETIME NULL,
    thumb_url                    VARCHAR(1024) NULL,
    order_index                  INT NULL,
    is_valid                     CHAR(1) NULL DEFAULT '1',
    style_line                   VARCHAR(64) NULL,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '字幕样式';

CREATE TABLE IF NOT EXISTS tdh_template_layout (
    layout_id                    VARCHAR(64) NOT NULL,
    tenant_code                  VARCHAR(64) NULL,
    user_id                      VARCHAR(64) NULL,
    layout_source                VARCHAR(16) NULL,
    layout_state                 VARCHAR(8) NULL,
    vip_flag                     VARCHAR(8) NULL,
    order_index                  INT NULL,
    is_valid                     CHAR(1) NULL DEFAULT '1',
    create_by                    VARCHAR(64) NULL,
    create_time                  DATETIME NULL,
    update_by                    VARCHAR(64) NULL,
    update_time                  DATETIME NULL,
    PRIMARY KEY (layout_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '模板布局';

CREATE TABLE IF NOT EXISTS tdh_template_layout_rel (
    id                           VARCHAR(64) NOT NULL,
    tp_id                        VARCHAR(64) NULL,
    layout_id                    VARCHAR(64) NULL,
    create_time                  DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_tp_id (tp_id),
    KEY idx_layout_id (layout_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '模板布局关联';

CREATE TABLE IF NOT EXISTS tdh_template (
    tp_type                      VARCHAR(64) NULL,
    border_type                  VARCHAR(64) NULL,
    tag                          VARCHAR(255) NULL,
    back_type                    VARCHAR(64) NULL,
    priority                     INT NULL,
    tp_id                        VARCHAR(64) NOT NULL,
    user_id                      VARCHAR(64) NULL,
    tenant_code                  VARCHAR(64) NULL,
    category                     VARCHAR(64) NULL,
    tp_name                      VARCHAR(255) NULL,
    object_size                  VARCHAR(64) NULL,
    content_size                 VARCHAR(64) NULL,
    tp_content                   LONGTEXT NULL,
    create_time                  DATETIME NULL,
    update_time                  DATETIME NULL,
    order_index                  INT NULL,
    tp_source                    VARCHAR(16) NULL,
    is_valid                     CHAR(1) NULL DEFAULT '1',
    is_hot                       CHAR(1) NULL,
    preview_url                  VARCHAR(1024) NULL,
    remark                       TEXT NULL,
    tmp_id                       VARCHAR(64) NULL,
    replace_tag                  CHAR(1) NULL,
    video_url                    VARCHAR(1024) NULL,
    video_name                   VARCHAR(255) NULL,
    duration                     INT NULL,
    vip_flag                     VARCHAR(8) NULL,
    scene                        VARCHAR(255) NULL,
    style                        VARCHAR(255) NULL,
    color                        VARCHAR(64) NULL,
    tdh_type                     VARCHAR(64) NULL,
    is_tdh                       CHAR(1) NULL,
    tp_state                     VARCHAR(8) NULL,
    tpl_type                     VARCHAR(64) NULL,
    PRIMARY KEY (tp_id),
    KEY idx_tenant_code_user_id (tenant_code, user_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '视频模板';

CREATE TABLE IF NOT EXISTS tdh_video_temp (
    tmp_id                       VARCHAR(64) NOT NULL,
    user_id                      VARCHAR(64) NULL,
    tenant_code                  VARCHAR(64) NULL,
    tmp_type                     INT NULL,
    cata_num                     INT NULL,
    key_num                      INT NULL,
    content                      LONGTEXT NULL,
    tmp_source                   VARCHAR(16) NULL,
    order_num                    INT NULL,
    create_time                  DATETIME NULL,
    is_valid                     INT NULL DEFAULT 1,
    PRIMARY KEY (tmp_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '自动生成视频模板';

CREATE TABLE IF NOT EXISTS tdh_virtual_anchor (
    customize_status             VARCHAR(8) NULL,
    is_system                    CHAR(1) NULL,
    order_no                     VARCHAR(64) NULL,
    emotion                      TEXT NULL,
    anchor_id                    VARCHAR(64) NOT NULL,
    category                     VARCHAR(64) NULL,
    anchor_config                TEXT NULL,
    user_id                      VARCHAR(64) NULL,
    tenant_code                  VARCHAR(64) NULL,
    name                         VARCHAR(255) NULL,
    gender                       VARCHAR(64) NULL,
    type                         VARCHAR(64) NULL,
    age_group                    VARCHAR(64) NULL,
    voice                        VARCHAR(128) NULL,
    style                        VARCHAR(255) NULL,
    language                     VARCHAR(255) NULL,
    price                        VARCHAR(64) NULL,
    label                        VARCHAR(255) NULL,
    anchor_source                VARCHAR(16) NULL,
    img_avatar                   VARCHAR(1024) NULL,
    create_time                  DATETIME NULL,
    order_index                  INT NULL,
    is_valid                     CHAR(1) NULL DEFAULT '1',
    demo_url                     VARCHAR(1024) NULL,
    vip_flag                     VARCHAR(8) NULL,
    volc_id                      VARCHAR(128) NULL,
    busi_type                    VARCHAR(8) NULL,
    audio_config                 TEXT NULL,
    paid_voice                   VARCHAR(8) NULL,
    share_status                 VARCHAR(8) NULL,
    tone_price                   VARCHAR(64) NULL,
    PRIMARY KEY (anchor_id),
    KEY idx_order_no (order_no),
    KEY idx_tenant_code_user_id (tenant_code, user_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '音色（主播）';

CREATE TABLE IF NOT EXISTS tdh_virtual_human (
    customize_status             VARCHAR(8) NULL,
    avatar                       VARCHAR(1024) NULL,
    order_no                     VARCHAR(64) NULL,
    tdh_id                       VARCHAR(64) NOT NULL,
    tenant_code                  VARCHAR(64) NULL,
    gender                       VARCHAR(8) NULL,
    user_id                      VARCHAR(64) NULL,
    tdh_img                      VARCHAR(1024) NULL,
    tdh_img_thu                  VARCHAR(1024) NULL,
    tdh_type                     VARCHAR(64) NULL,
    tdh_name                     VARCHAR(255) NULL,
    tdh_tags                     VARCHAR(512) NULL,
    temperament                  VARCHAR(64) NULL,
    priority                     INT NULL,
    custom_tag                   VARCHAR(255) NULL,
    pose_type                    VARCHAR(64) NULL,
    tdh_source                   VARCHAR(16) NULL,
    create_time                  DATETIME NULL,
    order_index                  INT NULL,
    is_valid                     CHAR(1) NULL DEFAULT '1',
    vip_flag                     VARCHAR(8) NULL,
    target_voice                 VARCHAR(64) NULL,
    effect_video                 VARCHAR(1024) NULL,
    age_group                    VARCHAR(64) NULL,
    is_global                    TINYINT(1) NULL,
    share_status                 VARCHAR(8) NULL,
    PRIMARY KEY (tdh_id),
    KEY idx_order_no (order_no),
    KEY idx_tenant_code_user_id (tenant_code, user_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '数字人形象';

CREATE TABLE IF NOT EXISTS tdh_portfolio_object_rel (
    port_id                      VARCHAR(64) NULL,
    object_id                    VARCHAR(64) NULL,
    order_index                  INT NULL,
    user_id                      VARCHAR(64) NULL,
    create_time                  DATETIME NULL,
    KEY idx_port_id (port_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '作品集-作品关联';

