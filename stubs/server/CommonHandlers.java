/*
 * Stand-in for the upload gateway the plug-ins send pictures and voice notes to
 * (UpLoadConstant.Upload.UploadURL + /api/json/upload/uploadImage|uploadAudio): every part received
 * is kept in "uploads" and answered with one stored url, in the {"code":200,"data":{"list":[...]}}
 * shape the upload callback reads.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class CommonHandlers {
    static void register(BackendServer s) {
        s.route("/api/json/upload/uploadImage", req -> upload(s, req, "jpg"));
        s.route("/api/json/upload/uploadAudio", req -> upload(s, req, "mp3"));
    }

    private static JSONObject upload(BackendServer s, Request req, String extension) {
        JSONArray urls = new JSONArray();
        for (String part : req.files()) {
            int n = s.store().list("uploads").size() + 1;
            String url = "http://" + req.header("Host") + "/files/" + part + "-" + n + "." + extension;
            JSONObject record = new JSONObject();
            record.put("part", part);
            record.put("url", url);
            s.store().add("uploads", record);
            urls.add(url);
        }
        JSONObject data = new JSONObject();
        data.put("list", urls);
        JSONObject answer = new JSONObject();
        answer.put("code", 200);
        answer.put("msg", "上传成功");
        answer.put("data", data);
        return answer;
    }
}
