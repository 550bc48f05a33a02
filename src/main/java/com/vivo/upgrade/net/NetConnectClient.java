/*
 * Sends one HTTP GET or POST request through Apache HttpClient and reports the outcome to a
 * NetConnectResponse callback on the calling thread. connect lets an optional AppendInfo hook add
 * entries to the parameter map. doHttpClient then builds the request, checks that the client is
 * still open and a network is active, executes the request, and reads the body, unzipping it when
 * the server reports gzip. Failures that look transient re-enter doHttpClient recursively while
 * the shared mTryNum budget lasts, and other failures end in a callback carrying a
 * NetConnectResponse status. disconnect shuts down the client, after which requests report a
 * disconnection status instead of being sent.
 */
package com.vivo.upgrade.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

import com.vivo.upgrade.utils.DebugLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * One instance holds one client and one retry budget, so all requests made through it share the
 * proxy setting and the remaining retries.
 */
public class NetConnectClient {

    /**
     * Values for connect's connectType; any other value makes doHttpClient log an error and return
     * without calling the callback.
     */
    public static final int  CONNECT_TYPE_HTTPCLIENT_GET = 0;
    public static final int  CONNECT_TYPE_HTTPCLIENT_POST  = 1;
    

    private static final String  TAG  =  "Upgrade.NetConnectClient";
    
    /**
     * Sent as the User-Agent on every request from this client, fixed when getHttpClient builds
     * it.
     */
    private static final String DEFAULT_USER_AGENT = "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6";
    /**
     * Extra attempts after the first failure: with 3, a request is tried at most four times before
     * the failure is reported.
     */
    private static final int DEFAULT_TRY_NUM =  3;
    /**
     * Default for mTimeOut in milliseconds, used both as the connect timeout and the socket read
     * timeout.
     */
    private static final int SOCKET_OPERATION_TIMEOUT = 20 * 1000;
    private Context mContext  = null;
    private NetConnectResponse  mResponedCallback = null;
    private HttpClient  mHttpClient = null;
    /**
     * Remaining retry budget; it is decremented on every retry and never restored in this class,
     * so retries used by one connect call reduce those left for later calls on the same instance.
     */
    private int  mTryNum = DEFAULT_TRY_NUM;
    /**
     * Set by disconnect; once true, doHttpClient reports CONNECT_FAILED_CONNECTION_DISCONNECTION
     * instead of sending.
     */
    private boolean mDisconnected = false;
    private int mTimeOut  = SOCKET_OPERATION_TIMEOUT;
    private AppendInfo mAppendInfo;

    // 网络请求中需要添加的一些特殊的参数
    public interface AppendInfo {
        /**
         * Called once per connect, before the request is built; it receives the caller's own map,
         * so entries it adds end up in the request, and it receives null when connect was given
         * null.
         */
        void onAppendRequestInfo(Context context, HashMap<String, String> params);
    }
    
    /**
     * mTimeOut must be assigned before getHttpClient runs, because getHttpClient reads it when it
     * builds the client's connection parameters.
     */
    public NetConnectClient(Context context, NetConnectResponse httpResponed, int timeout) {
        mContext = context;
        mDisconnected = false;
        mResponedCallback = httpResponed;
        mTimeOut = timeout;
        mHttpClient = getHttpClient();
    }
    
    public NetConnectClient(Context context, NetConnectResponse httpResponed) {
        this(context, httpResponed, SOCKET_OPERATION_TIMEOUT);
    }
    
    /**
     * Replaces the remaining retry budget; zero or a negative value means the first failure is
     * reported without retrying.
     */
    public  void setTryNum(int tryNum) {
        mTryNum = tryNum;
    }
    
    public void  setAppendInfo(AppendInfo appendInfo) {
        mAppendInfo = appendInfo;
    }
    
    /**
     * Builds the client with both timeouts, an 8 KB socket buffer, redirect following and the
     * fixed user agent.
     */
    private HttpClient getHttpClient() {
        HttpParams params = new BasicHttpParams();
        //timeout: connect to the server
        HttpConnectionParams.setConnectionTimeout(params, mTimeOut);
        //timeout: transfer data from server
        HttpConnectionParams.setSoTimeout(params, mTimeOut);
        
        HttpConnectionParams.setSocketBufferSize(params, 8192);
      
       HttpClientParams.setRedirecting(params, true);
        String useragent = DEFAULT_USER_AGENT;
        HttpProtocolParams.setUserAgent(params, useragent);
        DefaultHttpClient client = new DefaultHttpClient(params);
        if (client != null) {
            // The library handler is given zero retries, so a failed execute surfaces as an
            // exception and only doHttpClient's own logic decides whether to try again.
            DefaultHttpRequestRetryHandler retryhandler = new DefaultHttpRequestRetryHandler(0, false);
            client.setHttpRequestRetryHandler(retryhandler);
        }
        return client;
    }
    
    /**
     * Shuts down the connection manager and drops the client; nothing in this class creates a new
     * one, so the instance cannot send requests afterward.
     */
    public  void  disconnect() {
        if (mHttpClient != null) {
            if (mHttpClient instanceof DefaultHttpClient) {
                mHttpClient.getConnectionManager().shutdown();
            }
        }
        mDisconnected = true;
        mHttpClient = null;
    }
    
    /**
     * Rejects a null or empty url with a RuntimeException before anything else runs; the request,
     * its retries and the callback all run synchronously on the calling thread.
     */
    public void connect(String url, HashMap<String, String> params, int connectType) {
       if (TextUtils.isEmpty(url)) {
           throw new  RuntimeException("connect url can't be url");
       }
       if (mAppendInfo!= null) {
           mAppendInfo.onAppendRequestInfo(mContext, params);
       }
       doHttpClient(url, params, connectType);
    }
    
    /**
     * Builds the request from connectType and params, executes it and reports through
     * mResponedCallback, recursing into itself for each retry.
     */
    private void  doHttpClient(String url, HashMap<String, String> params, int connectType) {
        HttpRequestBase httpRequest = null;
        // Kept unchanged because url gets the query string appended below; retries pass this
        // value, so the query is rebuilt from params rather than appended twice.
        String requestUrl = url;
        if (connectType == CONNECT_TYPE_HTTPCLIENT_GET) {
            if (params != null && !params.isEmpty()) {
                String paramStr = "";
                String key = null;
                String val = null;
                try {
                    // Each key and value is URL-encoded as UTF-8 and appended as &key=value in map
                    // iteration order, with a null key or value concatenated as the text null; for
                    // example {a=1, b=x y} gives &a=1&b=x+y.
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                       key = entry.getKey();
                       if (key != null) {
                           key = URLEncoder.encode(key, "UTF-8");
                       }
                       val = entry.getValue();
                       if (val != null) {
                           val = URLEncoder.encode(val, "UTF-8");
                       }
                       paramStr += "&" + key + "=" + val;
                    }
                    
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (mResponedCallback != null) {
                        mResponedCallback.response(this, NetConnectResponse.CONNECT_FAILED_CLIENT_ERROR, 0, null);
                    }
                    return;
                }
                if (!TextUtils.isEmpty(paramStr)) {
                    if (!url.contains("?")) {
                        paramStr = paramStr.replaceFirst("&", "?");
                    }
                    DebugLog.d(TAG, "url " + url + " paramStr " + paramStr);
                    url = url + paramStr;
                }
            }
            try {
                // HttpGet throws IllegalArgumentException for a url it cannot parse, which is
                // reported as a client error without retrying.
                httpRequest = new HttpGet(url);
                DebugLog.i(TAG, "doGet the url after encode is " + url);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                if (mResponedCallback != null) {
                    mResponedCallback.response(this, NetConnectResponse.CONNECT_FAILED_CLIENT_ERROR, 0, null);
                }
                return;
            }
        } else if (connectType == CONNECT_TYPE_HTTPCLIENT_POST) {
            List<NameValuePair> httpParams = null;
            if (params != null) {
                httpParams  = new ArrayList<NameValuePair>();
                // Null values become empty strings, while keys are passed through as they are.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String key = entry.getKey();
                    String val = entry.getValue();
                    if (val == null) {
                        val = "";
                    }
                    httpParams.add(new BasicNameValuePair(key, val));
                }
            }
            try {
                httpRequest = new HttpPost(url);
                DebugLog.i(TAG, "url = " + url + ", httpParams = " + httpParams);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                if (mResponedCallback != null) {
                    mResponedCallback.response(this, NetConnectResponse.CONNECT_FAILED_CLIENT_ERROR, 0, null);
                }
                return;
            }
            // With null params no entity is set; an empty map still produces an entity with no
            // pairs.
            if (httpParams != null) {
                try {
                    ((HttpPost)httpRequest).setEntity(new UrlEncodedFormEntity(httpParams, "UTF-8"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (mResponedCallback != null) {
                        mResponedCallback.response(this, NetConnectResponse.CONNECT_FAILED_CLIENT_ERROR, 0, null);
                    }
                    return;
                }
            }
        } else {
            // An unknown connect type only logs; the callback is not called.
            DebugLog.e(TAG,  "doHttpClient, unspport connect type: " + connectType);
            return;
        }
        
        int retStatus = 0;
        HttpResponse httpResponse = null;
        // Because this check comes after building the request, an unparsable url on a disconnected
        // client is reported as a client error rather than a disconnection.
        if (mDisconnected || mHttpClient == null) { //当前是断开连接的，所以不进行请求发送
            if (mResponedCallback != null) {
                mResponedCallback.response(this, NetConnectResponse.CONNECT_FAILED_CONNECTION_DISCONNECTION, 0, null);
            }
            return;
        }
        HttpClient localHttpClient = mHttpClient;
        // mContext must be non-null here; no active network ends the call with
        // CONNECT_FAILED_NETWORK_ERROR and no retry.
        NetworkInfo networkinfo = ((ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (networkinfo == null) {
            if (mResponedCallback != null) {
                mResponedCallback.response(this, NetConnectResponse.CONNECT_FAILED_NETWORK_ERROR, 0, null);
                DebugLog.i(TAG, "connect failed");
            }
        } else {
            // On mobile networks the system default proxy, when one is set, is written into the
            // shared client parameters and never removed, so it stays in effect for later requests
            // on this client even over other networks.
            if (networkinfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                String host = Proxy.getDefaultHost();
                int port = Proxy.getDefaultPort();
                if (host != null && port != -1) {
                    DebugLog.d(TAG, "Proxy host: is " + host + " port is: " + port);
                    HttpHost proxy = new HttpHost(host, port, "http");
                    localHttpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
                    HttpClientParams.setRedirecting(localHttpClient.getParams(), true);
                }
            }
            
            boolean isGzip = false;
            GZIPInputStream gIs = null;
            InputStream inputStream = null;
            InputStreamReader inputStreamReader = null;
            BufferedReader bufferedReader = null;
            // Asks for a gzip body; whether it is unzipped depends on the response's
            // Content-Encoding, checked below.
            httpRequest.addHeader("accept-encoding", "gzip");
            try {
                httpResponse  = localHttpClient.execute(httpRequest);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                httpRequest.abort();
                DebugLog.e(TAG, "doHttpClientConnect, can't connect because ClientProtocolException");
                if (mResponedCallback != null) {
                    mResponedCallback.response(this, NetConnectResponse.CONNECT_FAILED_CLIENT_ERROR, 0, null);
                }
                return;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                httpRequest.abort();
                DebugLog.e(TAG, "doHttpClientConnect, can't connect because IllegalArgumentException");
                if (mResponedCallback != null) {
                    mResponedCallback.response(this, NetConnectResponse.CONNECT_FAILED_NETWORK_ERROR, 0, null);
                }
                return;
            } catch (IOException e) {
                DebugLog.e(TAG, "doHttpClientConnect, get a IOException when connect to server");
                e.printStackTrace();
                httpRequest.abort();
                if (mTryNum >= 1) {
                    mTryNum--;
                   // Calls doHttpClient rather than connect, so AppendInfo is not called again on
                   // a retry.
                   doHttpClient(requestUrl, params, connectType);
                   return;
                } else {
                   DebugLog.e(TAG, "doHttpClientConnect, can't connect because IOException");
                   if (mResponedCallback != null) {
                       mResponedCallback.response(this, NetConnectResponse.CONNECT_FAILED_NETWORK_ERROR, 0, null);
                   }
                   return;
                }
            } catch (IllegalStateException e) {
                DebugLog.e(TAG, "doHttpClientConnect, get a IllegalStateException when connect to server");
                e.printStackTrace();
                httpRequest.abort();
                if (mTryNum >= 1) {
                    mTryNum--;
                   doHttpClient(requestUrl, params, connectType);
                   return;
                } else {
                   DebugLog.e(TAG, "doHttpClientConnect, can't connect because IllegalStateException");
                   if (mResponedCallback != null) {
                       mResponedCallback.response(this, NetConnectResponse.CONNECT_FAILED_NETWORK_ERROR, 0, null);
                   }
                   return;
                }
            } catch (NullPointerException e) {
                DebugLog.e(TAG, "doHttpClientConnect, get a NullPointerException when connect to server");
                e.printStackTrace();
                httpRequest.abort();
                if (mTryNum >= 1) {
                    mTryNum--;
                   doHttpClient(requestUrl, params, connectType);
                   return;
                } else {
                   DebugLog.e(TAG, "doHttpClientConnect, can't connect because NullPointerException");
                   if (mResponedCallback != null) {
                       mResponedCallback.response(this, NetConnectResponse.CONNECT_FAILED_NETWORK_ERROR, 0, null);
                   }
                   return;
                }
            }
            
            // A null response is handled like a transient failure: retry while budget remains,
            // otherwise report CONNECT_FAILED_NO_RESPONSE.
            if (httpResponse == null) {
                httpRequest.abort();
                DebugLog.e(TAG, "doHttpClientConnect, got httpRespones is null");
                if (mTryNum >= 1) {
                    mTryNum--;
                    doHttpClient(requestUrl, params, connectType);
                } else {
                    DebugLog.e(TAG, "can not connect to server because get HttpRespones always null");
                    if (mResponedCallback != null) {
                        mResponedCallback.response(this, NetConnectResponse.CONNECT_FAILED_NO_RESPONSE, 0, null);
                    }
                    return;
                }
            } else {//get the statuscode
                StatusLine statusline = httpResponse.getStatusLine();
                if (statusline == null) {
                    httpRequest.abort();
                    DebugLog.e(TAG, "doHttpClientConnect, get status line is null");
                    if (mTryNum >= 1) {
                        mTryNum--;
                        doHttpClient(requestUrl, params, connectType);
                    } else {
                        DebugLog.e(TAG, "can not get the status code");
                        if (mResponedCallback != null) {
                            mResponedCallback.response(this, NetConnectResponse.CONNECT_FAILED_NO_STATUS_CODE, 0, null);
                        }
                        return;
                    }
                } else {
                    retStatus = statusline.getStatusCode();
                    // Any status other than 200 is retried; once the budget is gone the callback
                    // gets CONNECT_FAILED_WRONG_STATUS_CODE with the actual HTTP code in
                    // statusCode.
                    if (retStatus != HttpStatus.SC_OK) {
                        httpRequest.abort();
                        DebugLog.e(TAG, "doHttpClientConnect, get wrong status code : " + retStatus);
                        if (mTryNum >= 1) {
                            mTryNum--;
                            doHttpClient(requestUrl, params, connectType);
                        } else {
                            DebugLog.e(TAG,"doHttpClientConnect, status code error, status code is " + retStatus);
                            if (mResponedCallback != null) {
                                mResponedCallback.response(this, NetConnectResponse.CONNECT_FAILED_WRONG_STATUS_CODE, retStatus, null);
                            }
                            return;
                        }
                    } else { //收到正确的status code,获取返回的内容
                        HttpEntity entity = httpResponse.getEntity();
                        String inputSteamString = null;
                        if (entity != null) {
                            try {
                                Header contentEncoding = httpResponse.getFirstHeader("Content-Encoding");
                                // Content-Encoding is lowercased before comparing, so GZIP and
                                // gzip both select the GZIPInputStream path; any other or missing
                                // encoding reads the stream as it is.
                                if (contentEncoding != null && contentEncoding.getValue().toLowerCase().equals("gzip")) {
                                    isGzip = true;
                                }
                                DebugLog.d(TAG, "isGzip " + isGzip);
                                inputStream = entity.getContent();
                                if (isGzip) {
                                   // Both readers use the platform default charset, not a charset
                                   // taken from the response headers.
                                   inputStreamReader = new InputStreamReader(new GZIPInputStream(inputStream));
                                } else {
                                   inputStreamReader = new InputStreamReader(inputStream);
                                }
                                bufferedReader = new BufferedReader(inputStreamReader);
                                StringBuilder inputStringBuilder = new StringBuilder();
                                String line = null;
                                // readLine strips line terminators and lines are appended without
                                // them, so a multi-line body arrives as one joined string, e.g.
                                // a\nb becomes ab.
                                while ((line = bufferedReader.readLine()) != null) {
                                    inputStringBuilder.append(line);
                                }
                                inputSteamString = inputStringBuilder.toString();
                            } catch (IllegalStateException e) {
                                httpRequest.abort();
                                DebugLog.e(TAG, "doHttpClientConnect, get an IllegalStateException when get content from HttpResonse");
                                if (mTryNum >= 1) {
                                    mTryNum--;
                                    doHttpClient(requestUrl, params, connectType);
                                    return;
                                } else {
                                   DebugLog.e(TAG, "doHttpClientConnect, can not get content from HttpResponse because IllegalStateException");
                                   if (mResponedCallback != null) {
                                       mResponedCallback.response(this, 
                                                NetConnectResponse.CONNECT_FAILED_GET_CONTENT_ERROR, 0, null);
                                   }
                                 return;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                httpRequest.abort();
                                DebugLog.e(TAG, "doHttpClientConnect, get an IOException when get content from HttpResponse");
                                if (mTryNum >= 1) {
                                    mTryNum--;
                                    doHttpClient(requestUrl, params, connectType);
                                    return;
                                } else {
                                   DebugLog.e(TAG, "doHttpClientConnect, can not get content from HttpResponse because IOException");
                                   if (mResponedCallback != null) {
                                       mResponedCallback.response(this, 
                                                NetConnectResponse.CONNECT_FAILED_GET_CONTENT_ERROR, 0, null);
                                   }
                                   return;
                                } 
                            }finally {
                               if (inputStream != null) {
                                   try {
                                       inputStream.close();
                                   } catch (IOException e) {
                                       e.printStackTrace();
                                   }
                               }
                               if (gIs != null) {
                                   try {
                                       gIs.close();
                                   } catch (IOException e) {
                                       e.printStackTrace();
                                   }
                               }
                               if (bufferedReader != null) {
                                   try {
                                       bufferedReader.close();
                                   } catch (IOException e) {
                                       e.printStackTrace();
                                   }
                               }
                               if (inputStreamReader != null) {
                                   try {
                                      inputStreamReader.close();
                                   } catch (IOException e) {
                                       e.printStackTrace();
                                   }
                               }
                            } //finally end...
                        } //if(entity != null) end....
                        // Success is reported with statusCode 0 rather than the HTTP code, and
                        // with null content when the response had no entity.
                        if (mResponedCallback != null) {
                            mResponedCallback.response(this, NetConnectResponse.CONNECT_SUCCESS, 0, inputSteamString);
                        }
                        // Runs after the callback returns; abort releases the connection this
                        // request held.
                        httpRequest.abort();
                    }// statu code == 200 else end...
                } //statusline != null else end ...
            }/* httpRespones != null else end... */
       }
       
    }
    
}
