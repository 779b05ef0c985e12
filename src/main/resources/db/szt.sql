-- szt-tool schema (H2); only the columns the code reads or writes.

-- 间联网通参数
create table if not exists T_D_ER_PARA (
    C_IDEN varchar(20) primary key,
    C_PARA_CODE varchar(50),
    C_PARA_NAME varchar(200),
    C_SRC_USERID varchar(50),
    C_SRC_APPID varchar(50),
    C_PKG_SECRETCODE varchar(100),
    C_DEPT_CODE varchar(50),
    C_CERT_ID varchar(100),
    C_CHECK_BY varchar(50),
    C_CHECK_TIME varchar(20),
    C_UPDATE_BY varchar(50),
    C_UPDATE_TIME varchar(20),
    N_CHECK_STATE int
);
create sequence if not exists SEQ_T_D_ER_PARA;

-- 对账机构
create table if not exists T_D_ER_RELA (
    C_IDEN varchar(20) primary key,
    C_ERPARA_CODE varchar(50),
    C_SECRETKEY varchar(200),
    C_DV_SECRETTYPE varchar(50),
    C_DV_CHARSET varchar(20),
    C_TARGET_USER varchar(50),
    C_CHECK_BY varchar(50),
    C_CHECK_TIME varchar(20),
    C_UPDATE_BY varchar(50),
    C_UPDATE_TIME varchar(20),
    N_CHECK_STATE int
);
create sequence if not exists SEQ_T_D_ER_RELA;

-- 对账词汇字典
create table if not exists T_D_ER_VOC (
    C_DV_CODE varchar(50),
    C_DV_NAME varchar(200),
    C_DV_TYPE varchar(50),
    N_ORDER int,
    C_DESC varchar(200),
    C_AUTH_ORG_CODE varchar(50)
);

-- 收发报文日志
create table if not exists T_D_ER_RPT_LOG (
    C_IDEN varchar(20) primary key,
    C_ASS_CODE varchar(50),
    C_CERT_ID varchar(100),
    C_DEPT_CODE varchar(50),
    C_DV_CHARSET varchar(20),
    C_DV_LOG_TYPE varchar(20),
    C_DV_SECRETTYPE varchar(50),
    C_ERR_INFO varchar(500),
    C_FILE_TYPE varchar(50),
    C_PKG_PSD varchar(100),
    C_RPT_TYPE varchar(50),
    C_SN varchar(100),
    C_SRC_APPID varchar(50),
    C_SRC_USERID varchar(50),
    C_TARGET_APPID varchar(50),
    C_TARGET_USERID varchar(50),
    D_HANDLE_TIME timestamp,
    C_ENCRYPT_LOG clob,
    C_DECRYPT_LOG clob
);
create sequence if not exists SEQ_T_D_ER_RPT_LOG;

-- 2.5中间表：收到的报文
create table if not exists T_D_ER_MID_MSG (
    C_PRIMARY_KEY varchar(100),
    C_BUS_TYPE varchar(50),
    C_SEND_STR clob,
    D_RECV_TIME timestamp
);

-- 组合关联：转换代码、拆分代码与资产代码、组合代码
create table if not exists T_P_AB_PORT_RELA (
    C_PORT_CODE varchar(50),
    C_ASS_CODE varchar(50),
    C_TRANSFER_CODE varchar(50),
    C_SPLIT_CODE varchar(50)
);

-- 组合参数，自D_BEGIN_DATE起生效
create table if not exists T_P_AB_PORT_ACT_PARA (
    C_PORT_CODE varchar(50),
    C_PARA_CODE varchar(50),
    C_PARA_VALUE varchar(200),
    D_BEGIN_DATE date
);
