package com.ixlevan.uniplugin.httpserver;

import com.yanzhenjie.andserver.annotation.PostMapping;
import com.yanzhenjie.andserver.annotation.RequestParam;
import com.yanzhenjie.andserver.annotation.RestController;
import com.yanzhenjie.andserver.http.multipart.MultipartFile;

import java.io.File;
import java.io.IOException;

/**
 * Saves a file POSTed as multipart field "file" to /upload into HttpServerPlugin.uploadFilePath,
 * under its own name, and answers with the saved path.
 */
@RestController
public class UploadController {
    @PostMapping("/upload")
    public String upload(@RequestParam("file") MultipartFile file) throws IOException {
        File target = new File(HttpServerPlugin.uploadFilePath, new File(file.getFilename()).getName());
        file.transferTo(target);
        return target.getPath();
    }
}
