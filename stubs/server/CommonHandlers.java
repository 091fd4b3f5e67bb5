/*
 * Stand-in for the upload gateway the plug-ins send pictures and voice notes to
 * (UpLoadConstant.Upload.UploadURL + /api/json/upload/uploadImage|uploadAudio): every part received
 * is kept in "uploads" and answered with one stored url, in the {"code":200,"data":{"list":[...]}}
 * shape the upload callback reads. It serves the kept files at those urls (/files/...), and the
 * seed's placeholder pictures: /pictures/<rrggbb>.png is a small square of that one colour.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.util.Arrays;

import javax.imageio.ImageIO;

public class CommonHandlers {
    static void register(BackendServer s) {
        s.route("/api/json/upload/uploadImage", req -> upload(s, req, "jpg"));
        s.route("/api/json/upload/uploadAudio", req -> upload(s, req, "mp3"));
        s.route("/files/", req -> {
            byte[] file = s.file(req.path());
            if (file == null) {
                throw new FileNotFoundException(req.path());
            }
            return file;
        });
        s.route("/pictures/", req -> {
            String name = req.path().substring("/pictures/".length(), req.path().lastIndexOf('.'));
            int[] pixels = new int[64 * 64];
            Arrays.fill(pixels, Integer.parseInt(name, 16));
            BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            picture.setRGB(0, 0, 64, 64, pixels, 0, 64);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(picture, "png", png);
            return png.toByteArray();
        });
    }

    private static JSONObject upload(BackendServer s, Request req, String extension) {
        JSONArray urls = new JSONArray();
        for (int i = 0; i < req.files().size(); i++) {
            String part = req.files().get(i);
            int n = s.store().list("uploads").size() + 1;
            String url = s.keep(req, part + "-" + n + "." + extension, req.fileBytes().get(i));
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
