package com.brabelor.ifa.szt.tool.thread;

import com.brabelor.framework.api.bundle.ClassServiceHandler;
import com.brabelor.framework.api.exception.YssException;

public class ErRuleService {
    
    public static IErExecuterService getExecuter(String data)
            throws InstantiationException, IllegalAccessException,
            ClassNotFoundException, YssException {

        // The class name is the prefix plus the file type, for example type "X" gives "ExecuterX".
        // When no type is found this gives "Executernull".
        String className = IErExecuterService.CLASS_NAME_PIX + findFileType(data);
        return (IErExecuterService) ClassServiceHandler.getNewInstance(className);
    }

    /**
     * 依次按各类型节点名查找报文的文件类型
     *
     * @param data 报文内容
     * @return 文件类型，找不到时为null
     * @Title: findFileType
     */
    private static String findFileType(String data) {

        // Node names are tried in a fixed order, and the first one found wins; TransCode and
        // TRAN_CODE values are upper-cased, txcode values have their CDATA wrapper removed.
        String reval = null;
        String fileType = "FILE_TYPE";
        reval = findNodeName(fileType, data);
        if (reval == null) {
            fileType = "TransCode";
            reval = findNodeName(fileType, data);
            if (reval != null) {
                reval = reval.toUpperCase();
            }
        }
        if (reval == null) {
            fileType = "TRAN_CODE";
            reval = findNodeName(fileType, data);
            if (reval != null) {
                reval = reval.toUpperCase();
            }
        }
        if (reval == null) {
            fileType = "txcode";
            reval = findNodeName(fileType, data);
            if (reval != null) {
                reval = reval.replace("<![CDATA[", "").replace("]]>", "");
            }
        }
        if (reval == null) {
            fileType = "file_type";
            reval = findNodeName(fileType, data);
        }
        if (reval == null) {
            fileType = "OprtCd";
            reval = findNodeName(fileType, data);
        }
        return reval;

    }

    public static String findNodeName(String nodeName, String data) {

        // A missing opening tag gives indexOf -1, so startIndex is nodeName.length()+1. For "ab"
        // that is 3; such a node is rejected by the check below.
        int startIndex = data.indexOf("<" + nodeName + ">")
                + nodeName.length() + 2;
        int endIndex = data.indexOf("</" + nodeName + ">");
        // A missing closing tag (endIndex -1) or a missing exact opening tag (e.g. one with
        // attributes) gives null; only the first occurrence of the node is read.
        if (startIndex > endIndex || !data.contains("<" + nodeName + ">")) {
            return null;
        }
        return data.substring(startIndex, endIndex).trim();

    }

    public static String getSaveFileName(String data) {
        String fileType = findFileType(data);
        String FUND_ID = findNodeName("FUND_ID", data);
        String BEGIN_DATE = findNodeName("BEGIN_DATE", data);
        // A part that is not found appears as the text "null" in the name.
        return fileType + "_" + FUND_ID + "_" + BEGIN_DATE;
    }

}
