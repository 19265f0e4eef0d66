/*
 * Runs one HTTP request per instance on a shared cached thread pool, with subclasses supplying the
 * URL, parameters, user agent and the retry and skip rules through abstract and overridable hooks.
 * execute marks the instance running and submits a RequestTask. The task builds the query string
 * or form body with buildUrl, sends the request, reads the body only on HTTP 200 and reports
 * through the Reportable listener. Every branch of the task clears the running flag before it
 * finishes normally, so the same instance can be executed again, which the retry path relies on.
 */
package com.zaltavik.analysis.request;

import android.text.TextUtils;

import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.strings.EventKeys;
import com.zaltavik.analysis.utils.AlyLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseRequest 
{
    /**
     * True from execute until the task reaches an outcome; execute does nothing while it is set,
     * so one instance does not start a second task while one is in flight.
     */
    private boolean running;
    /**
     * Shared by every subclass and created lazily on the first execute; a cached pool reuses idle
     * threads and adds new ones as needed.
     */
    private static ExecutorService executor;
    private Reportable listener;
    /**
     * Incremented before each automatic retry and never reset by this class, so subclasses can
     * read it through getRetryCount.
     */
    private int retryCount;

    public abstract String getUrl();

    public abstract Map getParams();

    public abstract String getUserAgent();
    
    public void setListener(Reportable listener)
    {
    	this.listener = listener;
    }

    public void incrementRetry()
    {
        this.retryCount++;
    }
    
    public int getRetryCount()
    {
    	return retryCount;
    }
    
    private void setStopped()
    {
    	this.running = false;
    }

    public boolean isRunning()
    {
        return this.running;
    }

    /**
     * The flag is set before the task is submitted, so a second call made right after the first is
     * ignored even before the task has started.
     */
    public void execute()
    {
        if(this.isRunning()) {
            return;
        }
        
        this.running = true;
        // Double-checked creation of the shared pool; the inner check stops two threads that both
        // saw null from each creating a pool.
        if(executor == null)
        {
            synchronized(BaseRequest.class)
            {
                if(executor == null)
                {
                    executor = Executors.newCachedThreadPool();
                }
            }
        }
        executor.execute(new RequestTask());
        if(ALYSDKConstant.sDebugLog)
		{
			AlyLogUtil.info("startRequest...");
		}
    }
    
    /**
     * Runs on a pool thread, so the hooks getUrl, getParams and getUserAgent and all listener
     * callbacks are invoked off the caller's thread.
     */
    private class RequestTask implements Runnable
    {
        @Override
        public void run()
        {
            String urlStr = getUrl();
            // An empty URL is the only failure before sending that reaches the listener, and it
            // uses the code -400.
            if(TextUtils.isEmpty(urlStr))
            {
            	setStopped();
                if(listener != null)
                {
                	listener.onError("url is null", -400);
                }
            }
            else
            {
                Map map = null;
                try
                {
                    // Any throwable from the subclass is swallowed, and the map is then treated as
                    // null.
                    map = getParams();
                }
                catch (Throwable e)
                {
                    e.printStackTrace();
                }
                
                // A null map stops with no callback unless isSkipped allows absent parameters; the
                // request then goes out with the bare URL and, for POST, an empty body.
                if(map == null && !isSkipped()) {
                    setStopped();
                    if(ALYSDKConstant.sDebugHttp)
                    {
                    	AlyLogUtil.info("GetterTask fail: map is null");
                    }
                } else {
                    // For GET the parameters become the query string here; for POST they are
                    // written as the body later.
                    if(!isPost())
                    {
                    	urlStr = buildUrl(map, urlStr);
                    }
                    if(ALYSDKConstant.sDebugHttp)
                    {
                    	AlyLogUtil.info("GetterTask urlStr: " + urlStr);
                    }
                    URL url = null;
                    try
                    {
                    	url = new URL(urlStr);
                    }
                    catch(MalformedURLException e)
                    {
                        e.printStackTrace();
                    }
                    
                    // A malformed URL also ends the task without any callback.
                    if(url == null)
                    {
                    	setStopped();
                        if(ALYSDKConstant.sDebugHttp)
                        {
                        	AlyLogUtil.info("GetterTask fail: url is null");
                        }
                    }
                    else
                    {
                        HttpURLConnection conn = null;
                        InputStream inputStream = null;
                        ByteArrayOutputStream outputStream = null;
                        // code stays 0 and result stays empty if the connection fails before a
                        // response code is read, which sends the task into the retry or error
                        // branch below.
                        int code = 0;
                        String result = "";
                        try
                        {
                            conn = (HttpURLConnection) url.openConnection();
                            conn.setConnectTimeout(25000);
                            conn.setReadTimeout(15000);
                            conn.setUseCaches(false);
                            conn.setRequestMethod(isPost() ? "POST" : "GET");
                            // Redirects are not followed, so a 3xx reply leaves result empty and
                            // is handled like any other non-200 code.
                            conn.setInstanceFollowRedirects(false);
                            if(isPost())
                            {
                                conn.setDoInput(true);
                                conn.setDoOutput(true);
                                conn.setRequestProperty(EventKeys.HEADER_CONTENT_TYPE, EventKeys.CONTENT_TYPE_FORM);
                            }
                            else
                            {
                                conn.setDoOutput(false);
                                conn.setRequestProperty(EventKeys.HEADER_CONTENT_TYPE, EventKeys.CONTENT_TYPE_GET);
                            }
                            conn.setRequestProperty(EventKeys.HEADER_ACCEPT, EventKeys.ACCEPT_VALUE);
                            conn.setRequestProperty(EventKeys.HEADER_CONNECTION, EventKeys.CONNECTION_VALUE);
                            
                            String userAgent = getUserAgent();
                            if(ALYSDKConstant.sDebugHttp)
                            {
                            	AlyLogUtil.info(EventKeys.HEADER_USER_AGENT + ": " + userAgent);
                            }
                            
                            if(!TextUtils.isEmpty(userAgent))
                            {
                                conn.setRequestProperty(EventKeys.HEADER_USER_AGENT, userAgent);
                            }

                            // The body uses the same form encoding that buildUrl produces with an
                            // empty base, for example a=1&b=2, written as UTF-8 bytes.
                            if(isPost())
                            {
                                OutputStream bodyStream = conn.getOutputStream();
                                bodyStream.write(buildUrl(map, "").getBytes("UTF-8"));
                                bodyStream.close();
                            }
                            
                            code = conn.getResponseCode();
                            if(ALYSDKConstant.sDebugHttp)
                            {
                            	AlyLogUtil.info("GetterTask http code: " + code);
                            }
                            
                            // Only a 200 body is read; any other code leaves result empty.
                            if(code == HttpURLConnection.HTTP_OK) {
                                inputStream = conn.getInputStream();
                                outputStream = new ByteArrayOutputStream();
                                byte[] buff = new byte[4096];

                                int readLen = -1;
                                while((readLen = inputStream.read(buff)) != -1)
                                {
                                    outputStream.write(buff, 0, readLen);
                                }
                                
                                // Decodes the bytes with the platform default charset.
                                result = outputStream.toString();
                                inputStream.close();
                                outputStream.close();
                            }
                        }
                        catch(Exception e)
                        {
                        	AlyLogUtil.info("GetterTask exception: " + e);
                        	e.printStackTrace();
                        }
                        finally
                        {
                            try
                            {
                                // If openConnection threw, conn is null, and the resulting
                                // exception is caught here.
                                conn.disconnect();
                            }
                            catch (Throwable e)
                            {
                                e.printStackTrace();
                            }
                        }
                        
                        if(!TextUtils.isEmpty(result))
                        {
                            if(listener != null)
                            {
                            	listener.onComplete(result, code);
                            }
                            setStopped();
                        }
                        else
                        {
                            // An empty 200 counts as success only for subclasses that override
                            // acceptsEmptyResponse; otherwise needsRefresh decides between
                            // retrying and reporting an error with an empty message.
                            if(code == HttpURLConnection.HTTP_OK && acceptsEmptyResponse())
                            {
                                if(listener != null)
                                {
                                	listener.onComplete(result, code);
                                }
                                setStopped();
                            }
                            else if(needsRefresh()) {
                            	// setStopped has to run before execute, because execute returns at
                            	// once while running is set; needsRefresh can consult
                            	// getRetryCount to bound how often this repeats.
                            	BaseRequest.this.incrementRetry();
                            	setStopped();
                                execute();
                            } else {
                            	setStopped();
                                if(listener != null)
                                {
                                	listener.onError("", code);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The default is GET; subclasses override this to send the parameters as a form body instead.
     */
    public boolean isPost()
    {
        return false;
    }

    public boolean acceptsEmptyResponse()
    {
        return false;
    }

    public abstract boolean needsRefresh();

    public abstract boolean isSkipped();
    
    /**
     * Ignores a null map, an empty key or a null value, so absent values are left out instead of
     * being stored as null.
     */
    public void putParam(Map<String, String> params, String key, String value)
    {
    	if(params == null || TextUtils.isEmpty(key) || value == null) 
    	{
    		return; 
    	}
    	params.put(key, value);
    }
    
    private String buildUrl(Map params, String basUrl)
    {
        if(params == null)
        {
        	return basUrl;
        }
        else if(params != null)
        {
            StringBuilder sb = new StringBuilder();

            for(String key : (Set<String>) params.keySet())
            {
                // Values are cast to String, so a map holding any other value type throws
                // ClassCastException here.
                String value = (String)params.get(key);
                if(sb.length() > 0)
                {
                    sb.append('&');
                }

                if(value == null)
                {
                    value = "";
                }

                try
                {
                    sb.append(URLEncoder.encode(key, "UTF-8"));
                    sb.append('=');
                    sb.append(URLEncoder.encode(value, "UTF-8"));
                }
                catch (UnsupportedEncodingException e)
                {
                }
            }

            if(basUrl.isEmpty())
            {
                return sb.toString();
            } 
            else
            {
                if(basUrl.contains("?"))
                {
                	basUrl += "&" + sb.toString();
                } else
                {
                	basUrl += "?" + sb.toString();
                }
            }
        }
        return basUrl;
    }
}
