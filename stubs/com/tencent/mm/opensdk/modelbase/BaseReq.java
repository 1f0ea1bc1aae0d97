// Stand-in for the WeChat open SDK's BaseReq: the base of requests sent through IWXAPI.
package com.tencent.mm.opensdk.modelbase;

/**
 * Empty here, unlike the SDK's BaseReq, which carries transaction and openId fields and declares
 * its type and argument checks.
 */
public abstract class BaseReq {
}
