/*
 * Sends ad-server requests through the single RequestQueue in loader. Each method joins a base
 * URL, either the caller's or getBaseUrl(), with a path, wraps a JSON body or a query string in a
 * JsonApiRequest and queues it; results arrive only through the listeners passed in. The queue
 * takes AdManager's context once, in the constructor.
 */
package request;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import ran9.ys9.ahvhkq.tool.model.req.QfqReqEventReport;
import ran9.ys9.ahvhkq.tool.model.req.QfqReqInfo;
import ran9.ys9.ahvhkq.tool.model.req.QfqReqInit;
import ran9.ys9.ahvhkq.tool.model.req.QfqReqOnlyCommon;
import ran9.ys9.ahvhkq.tool.outer.net.QfqRequest;

import app.ad.init.AdManager;
import app.util2.DeviceUtil;
import app.util2.RequestSigner;
import app.webview.net.NetResponse;
import app.webview.net.RequestQueue;
import app.webview.net.toolbox.JsonApiRequest;
import app.webview.net.toolbox.RequestQueueFactory;

public class AdApiClient {
   /**
    * Created eagerly when the class loads, possibly before AdManager has its context.
    */
   public static AdApiClient instance = new AdApiClient();
   public RequestQueue loader;

   /**
    * Returns the instance field, which is public and non-final, so whatever was last assigned to
    * it is returned.
    */
   public static AdApiClient getInstance(){
      return instance;
   }

   public AdApiClient(){
      Context context = AdManager.getInstance().getContext();
      loader = RequestQueueFactory.createQueue(context != null ? context.getApplicationContext() : null);
   }
   
   public void postInfo(QfqReqInfo reqInfo, NetResponse.ResponseListener<JSONObject> listener, NetResponse.ErrorListener errorListener) {
        // Posts reqInfo.toJsonObj() to this fixed path without any RequestSigner call.
        String url = getBaseUrl() + "Jbhuowa";
        JSONObject json = reqInfo.toJsonObj();
        JsonApiRequest request = new JsonApiRequest(url, json, listener, errorListener);
        loader.add(request);
    }

    /**
     * 将参数拼接到URL后发送请求，不带请求体
     */
    public void getWithParams(String baseUrl, String uri, JSONObject req, NetResponse.ResponseListener<JSONObject> listener, NetResponse.ErrorListener errorListener) {
      if(DeviceUtil.isEmpty(baseUrl)) {
        baseUrl = getBaseUrl();
      }
        StringBuilder sb = new StringBuilder();
        if (req == null) {
           sb.append(new QfqReqOnlyCommon().toParamString());
        } else {
           // Signing runs on req before its keys are read, so whatever it writes into req is sent
           // as parameters.
           RequestSigner.signPayloadCompact(req);
            try {
                if (req != null) {
                    for (Iterator<String> it = req.keys(); it.hasNext(); ) {
                        String key = it.next();
                        String value = req.getString(key);
                        // Pairs whose key or value DeviceUtil.isEmpty reports as empty are
                        // skipped; a JSONException ends the loop and keeps the pairs already
                        // appended.
                        if (!DeviceUtil.isEmpty(key) && !DeviceUtil.isEmpty(value)) {
                            // Only values are URL-encoded and keys go in raw; for {a:"1", b:"x y"}
                            // this yields &a=1&b=x+y.
                            sb.append("&").append(key).append("=")
                                    .append(URLEncoder.encode(value, "utf-8"));
                        }
                    }
                }
            } catch (JSONException e) {
                e.getStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Drops the leading & of the first pair; the length check keeps deleteCharAt(0) from
            // throwing when no pair was added.
            if (sb.length() > 0) {
                sb.deleteCharAt(0);
            }
        }
        String url = baseUrl + uri + "?" + sb.toString();
        JsonApiRequest request = new JsonApiRequest(url, null, listener, errorListener);
        loader.add(request);
    }

    /**
     * 以JSON请求体发送请求
     */
    public void postJson(String baseUrl, String uri, JSONObject jsonObject, NetResponse.ResponseListener<JSONObject> listener, NetResponse.ErrorListener errorListener) {
        // A null payload becomes an empty object, so signing always has an object to work on and
        // the request carries a body.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
       RequestSigner.signPayloadCompact(jsonObject);
        String base;
        base = baseUrl;
        if(DeviceUtil.isEmpty(baseUrl)){
          base = getBaseUrl();
        }
        String url = base + uri;
        JsonApiRequest request = new JsonApiRequest(url, jsonObject, listener, errorListener);
        loader.add(request);
    }
    
    /**
     * Checks appInfo for null first, so the live host is used until AdManager has appInfo; both
     * hosts end in a slash, so paths are appended without one.
     */
    public final String getBaseUrl(){
      String baseUrl;
         if(AdManager.getInstance().appInfo != null && AdManager.getInstance().appInfo.isDebugMode()){
            baseUrl = "http://test.adserver.example/v1/";
         }else{
            baseUrl = "https://adserver.example/v1/";
         }
      return baseUrl;
    } 

  public void requestInit(QfqReqInit req,NetResponse.ResponseListener<JSONObject> listener, NetResponse.ErrorListener onNetResponse) {
    String url = getBaseUrl() + "init";
    JSONObject json = req.toJsonObj();
    QfqRequest<JSONObject> request = new JsonApiRequest(url, json, listener, onNetResponse);
    // The only request in this class given a cache key, the fixed string AD_CONFIG.
    request.setCacheKey("AD_CONFIG"); 
    loader.add(request);
  } 

  public void reportEvent(QfqReqEventReport req,NetResponse.ResponseListener<JSONObject> listener, NetResponse.ErrorListener onNetResponse) {
    String url = getBaseUrl() + "eventreport";
    JSONObject json = req.toJsonObj();
    JsonApiRequest request = new JsonApiRequest(url, json, listener, onNetResponse);
    loader.add(request);
  }
}
