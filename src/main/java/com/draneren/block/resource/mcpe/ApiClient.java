/*
 * Base for API clients. Each instance captures the application context, an Api with its options, a
 * looper and settings, and takes an id from the shared ClientManager. submit and enqueue both
 * prepare an action and hand it to that manager with request type 1 or 2. They return the same
 * action object so the caller can keep using it. createClient builds the underlying Api.Client
 * through the Api's client builder, using the stored context and options.
 */
package com.draneren.block.resource.mcpe;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.common.base.Preconditions;

public abstract class ApiClient<O extends Api.ApiOptions> {

    private final Context mContext;
    private final Api<O> mApi;
    private final O mOptions;
    private final ApiKey<O> mApiKey;
    private final Looper mLooper;
    private final int mClientId;
    /**
     * Created around this client during construction and returned by getHandler.
     */
    private final ApiHandlerRegistry mHandler;
    private final ClientSettings mClientSettings;
    protected final ClientManager mManager;

    /**
     * Leaves options null, builds the key from the Api alone and uses ClientSettingsDefault.
     * Unlike the public constructor, it does not register with the manager.
     */
    protected ApiClient(Context context, Api<O> api, Looper looper) {
        Preconditions.checkNotNull(context, "Null context is not permitted.");
        Preconditions.checkNotNull(api, "Api must not be null.");
        Preconditions.checkNotNull(looper, "Looper must not be null.");
        // Only the application context is kept, so the client does not hold an activity or other
        // short-lived context.
        mContext = context.getApplicationContext();
        mApi = api;
        mOptions = null;
        mLooper = looper;
        mApiKey = ApiKey.create(mApi);
        mHandler = new ClientHandler<>(this);
        mManager = ClientManager.getInstance(mContext);
        // The id comes from the shared manager instance fetched just above, so the manager must be
        // obtained first.
        mClientId = mManager.getNextClientId();
        mClientSettings = new ClientSettingsDefault();
    }

    public ApiClient(Context context, Api<O> api, O options,
                     Looper looper, ClientSettings clientSettings) {
        Preconditions.checkNotNull(context, "Null context is not permitted.");
        Preconditions.checkNotNull(api, "Api must not be null.");
        Preconditions.checkNotNull(looper, "Looper must not be null.");
        mContext = context.getApplicationContext();
        mApi = api;
        mOptions = options;
        mLooper = looper;
        // The key is built from both the Api and its options, whereas the protected constructor
        // builds it from the Api alone.
        mApiKey = ApiKey.create(mApi, mOptions);
        mHandler = new ClientHandler<>(this);
        mManager = ClientManager.getInstance(mContext);
        mClientId = mManager.getNextClientId();
        mClientSettings = clientSettings;
        // Registration runs last, after every field is assigned, so the manager is handed a fully
        // set-up client.
        mManager.registerClient(this);
    }

    public ApiClient(Context context, Api<O> api, O options,
                     ClientSettings clientSettings) {
        // Uses the calling thread's looper when it has one, otherwise the main looper.
        this(context, api, options, (Looper.myLooper() != null) ?
                Looper.myLooper() : Looper.getMainLooper(), clientSettings);
    }
    
    
    private <A extends Api.AnyClient, T extends ApiActions.BaseAction<? extends ApiResult, A>> T runRequest(int requestType, T action) {
    	// The action is prepared before the manager sees it; requestType 1 comes from submit and 2
    	// from enqueue.
    	action.prepareForExecution();
        mManager.executeRequest(this, requestType, action);
        return action;
      }
    
    public ApiKey<O> getApiKey()
    {
    	return mApiKey;
    }
    
    public <A extends Api.AnyClient, T extends ApiActions.BaseAction<? extends ApiResult, A>> T submit(T action) {
        return runRequest(1, action);
      }
    
    public Api.Client createClient(Looper looper, ClientManager.ApiCallback<O> callback) {
    	// The same callback fills both of the last two builder arguments.
    	return mApi.getClientBuilder().buildClient(mContext, looper, ClientHelper.fromContext(this.mContext), mOptions, callback, callback);
      }
    
    public StatusHandlerClient createClientHelper(Context context, Handler handler) {
    	return new StatusHandlerClient(context, handler);
    }
    
    public int getClientId()
    {
    	return this.mClientId;
    }
    
    public <A extends Api.AnyClient, T extends ApiActions.BaseAction<? extends ApiResult, A>> T enqueue(T action) {
        return runRequest(2, action);
      }

    
    public ApiHandlerRegistry getHandler() {
    	return mHandler;
    }
    
    public Looper getLooper() {
      return mLooper;
    }
}
