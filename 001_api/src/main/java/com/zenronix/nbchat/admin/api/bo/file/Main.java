/*
 * Builds an empty FileUploadRequest, copies it into a FileUploadReqBO and prints the copy as JSON.
 */
package com.zenronix.nbchat.admin.api.bo.file;

import com.alibaba.fastjson.JSON;

import org.springframework.beans.BeanUtils;

public class Main {
    public static void main(String[] args) {
          FileUploadRequest req =  new  FileUploadRequest();
        FileUploadReqBO  bo = new  FileUploadReqBO();
        // Copies only properties whose names and types match between the two classes.
        BeanUtils.copyProperties(req,bo);
        System.out.println(JSON.toJSONString(bo));
    }
}
