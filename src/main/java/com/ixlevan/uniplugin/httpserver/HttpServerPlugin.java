/*
 * Exposes one embedded AndServer web server per module instance to script. startServer shuts down
 * any existing server, builds a new one on the requested port with a ten-second timeout, and
 * starts it. The server listener reports a start or a failure through the caller's callback.
 * isRuning and stopServer act on the same mServer field. The upload directory from the options is
 * kept in a static field for other code to read.
 */
package com.ixlevan.uniplugin.httpserver;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.NetworkUtils;
import com.ixlevan.uniplugin.httpserver.util.NetUtils;
import com.yanzhenjie.andserver.AndServer;
import com.yanzhenjie.andserver.Server;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;
import io.dcloud.feature.uniapp.utils.UniLogUtils;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HttpServerPlugin extends UniModule {
    private Server mServer;
    private String tag = "HttpServerPlugin";

    /**
     * Static, so every instance shares the value from the latest startServer call.
     */
    public static String uploadFilePath;


    @UniJSMethod()
    public void startServer(JSONObject options, UniJSCallback jsCallback) {
        AppMgr.startServerOptions = options;
        // getIntValue yields 0 when the port option is missing.
        final int port = options.getIntValue("port");
        // A previous server is shut down and dropped before the new one is built, so only one is
        // kept.
        if (mServer != null) {
            if (mServer.isRunning()) { // 检查运行状态。
                mServer.shutdown(); // 请求关闭服务。
            }
            mServer = null;
        }



        uploadFilePath = options.getString("uploadFilePath");
        mServer = AndServer.webServer(mUniSDKInstance.getContext())
                .port(port)
                .timeout(10, TimeUnit.SECONDS)
                .listener(new Server.ServerListener() {
                    @Override
                    public void onStarted() {
                        JSONObject jsCallbackData = new JSONObject();
                        String hostAddress = NetworkUtils.getIPAddress(true);

                        // When no local address is found the callback still reports code 0, but
                        // without ip and port.
                        InetAddress localAddress = NetUtils.getLocalIPAddress();
                        if (localAddress != null) {
                            String ip = localAddress.getHostAddress();
                            UniLogUtils.e(tag, this + "web服务已启动:" + ip + ":" + port);
                            jsCallbackData.put("ip", ip);
                            jsCallbackData.put("port", port);
                        } else {
                            Log.e(tag, this + "web服务已启动, 无法识别到IP:" + port);
                        }
                        jsCallbackData.put("code", 0);
                        if (jsCallback != null) {
                            jsCallback.invoke(jsCallbackData);
                        }

                    }

                    @Override
                    public void onStopped() {
                        Log.e(tag, this + "web服务已关闭:");
                    }

                    @Override
                    public void onException(Exception e) {
                        Log.e(tag, "web服务发生异常:" + e.getLocalizedMessage());
                        JSONObject jsCallbackData = new JSONObject();
                        // Failures report code 1 with the exception message, through the same
                        // callback used for a successful start.
                        jsCallbackData.put("code", 1);
                        jsCallbackData.put("msg", e.getMessage());
                        if (jsCallback != null) {
                            jsCallback.invoke(jsCallbackData);
                        }
                    }
                })
                .build();

        if (!mServer.isRunning()) { // 检查运行状态。
            mServer.startup(); // 异步启动服务器。
        }
    }

    @UniJSMethod(uiThread = false)
    public Map isRuning() {
        // Reports false when startServer has never been called.
        boolean isRuning = false;
        if (mServer != null) {
            isRuning = mServer.isRunning();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("isRuning", isRuning);
        return map;
    }

    @UniJSMethod()
    public void stopServer() {
        if (mServer != null) {
            // The field stays set after shutdown, so isRuning keeps querying this server until a
            // later startServer replaces it.
            mServer.shutdown(); // 异步停止服务器。
        }
    }

    @UniJSMethod()
    public void log(JSONObject options) {
        String msg = options.getString("msg");
        Log.e(tag, msg);
    }

}
