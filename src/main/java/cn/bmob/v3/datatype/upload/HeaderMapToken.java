/*
 * A Gson TypeToken subclass that captures the Map<String, String> type and keeps a FileUploadJob
 * reference.
 */
package cn.bmob.v3.datatype.upload;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class HeaderMapToken extends TypeToken<Map<String, String>> {

    private FileUploadJob task;

    HeaderMapToken(FileUploadJob task) {
        this.task = task;
    }
}
