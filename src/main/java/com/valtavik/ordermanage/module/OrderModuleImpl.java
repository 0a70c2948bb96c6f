/*
 * Client for an order-management web service: each public method builds form parameters, sends one
 * HTTP request on a fresh AsyncHttpClient, and hands the raw response text to an ObjectCallback,
 * or null on any failure. Every request method replaces httpClient with a new client from
 * createHttpClient and clears cancelled before sending, and every response handler checks
 * cancelled before calling back. cancel() is the only place that sets the flag, and it aborts
 * requests only on the client stored most recently. Because the flag is a single field, starting a
 * new request clears it for the handlers of earlier requests as well.
 */
package com.valtavik.ordermanage.module;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.valtavik.ordermanage.module.bean.RegisterBean;
import com.valtavik.ordermanage.module.listener.ObjectCallback;
import com.valtavik.ordermanage.util.JsonUtils;

import cz.msebera.android.httpclient.Header;

public class OrderModuleImpl {

    /**
     * Holds only the client created by the latest request method; each call overwrites it, so
     * cancel() can reach requests on that client alone, not on clients from earlier calls.
     */
    private AsyncHttpClient httpClient;
    /**
     * Shared by every pending response handler and read when a response arrives rather than when
     * it is sent; set only by cancel() and reset to false by each new request.
     */
    private boolean cancelled;

    /**
     * Registers a company user by posting the given params and code strings together with the
     * fixed channelId ORDERMANAGER; the server's reply text is passed through unparsed.
     */
    public void addCompUser(String params,String code, final ObjectCallback callback) {
        httpClient = createHttpClient();
        cancelled = false;
        RequestParams rp = new RequestParams();
        rp.put("params", params);
        rp.put("code", code);
        rp.put("channelId", "ORDERMANAGER");
        httpClient.post("http://orders.example/mystore/compUser/addCompUser", rp, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure the status code, body and exception are all discarded, so callers
                // only ever see null and cannot tell a network error from an HTTP error status.
                if (!cancelled) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (!cancelled) {
                    callback.onSuccess(responseString);
                }
            }
        });
    }

    // 提交订单的接单状态，orderTotal 为 -1 时不提交金额
    public void acceptCompStatus(String orderId, int compStatus, double orderTotal, final ObjectCallback callback) {
        httpClient = createHttpClient();
        cancelled = false;
        RequestParams rp = new RequestParams();
        rp.put("orderId", orderId);
        // The status goes out as a decimal string, for example compStatus 2 becomes "2".
        rp.put("compStatus", "" + compStatus);
        // This is an exact double comparison, so only a value of exactly -1.0 omits the field; any
        // other value, including 0 or -1.5, is sent. String concatenation of a double always
        // carries a decimal part, so 100 is sent as "100.0" and 12.5 as "12.5".
        if (orderTotal != -1) {
            rp.put("orderTotal", "" + orderTotal);
        }
        httpClient.post("http://orders.example/mystore/hmOrder/acceptCompStatus", rp, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (!cancelled) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (!cancelled) {
                    callback.onSuccess(responseString);
                }
            }
        });
    }

    /**
     * Requests one page of orders for a company; pageNo is sent as text, so page 3 becomes "3",
     * and the filter strings serviceCode and queryType are passed through unchanged.
     */
    public void queryHmOrder(String compId, int pageNo, String serviceCode, String queryType, final ObjectCallback callback) {
        httpClient = createHttpClient();
        cancelled = false;
        RequestParams rp = new RequestParams();
        rp.put("compId", compId);
        rp.put("pageNo", "" + pageNo);
        rp.put("serviceCode", serviceCode);
        rp.put("queryType", queryType);
        httpClient.post("http://orders.example/mystore/hmOrder/qryHmOrder", rp, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // These handlers use braceless ifs but follow the same rule as the rest: null to
                // onFailure, raw text to onSuccess, nothing once cancelled is set.
                if (!cancelled)
                    callback.onFailure(null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (!cancelled)
                    callback.onSuccess(responseString);
            }
        });
    }

    public void queryServiceType(final ObjectCallback callback) {
        httpClient = createHttpClient();
        cancelled = false;
        // A GET with no parameters, so the result depends only on the server.
        httpClient.get("http://orders.example/mystore/serviceType/qryServiceType", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (!cancelled) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (!cancelled) {
                    callback.onSuccess(responseString);
                }

            }
        });
    }

    /**
     * Sends the mobile number, password and device id with the fixed channelId in one form post;
     * the reply text is returned as-is for the caller to interpret.
     */
    public void login(String mobile, String password, String deviceId, final ObjectCallback callback) {
        httpClient = createHttpClient();
        cancelled = false;
        RequestParams rp = new RequestParams();
        rp.put("mobile", mobile);
        rp.put("password", password);
        rp.put("deviceId", deviceId);
        rp.put("channelId", "ORDERMANAGER");
        httpClient.post("http://orders.example/mystore/compUser/login", rp, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Prints the failure's stack trace before the cancelled check, so it is printed
                // even for requests that were cancelled.
                throwable.printStackTrace();
                if (!cancelled) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (!cancelled) {
                    callback.onSuccess(responseString);
                }
            }
        });
    }

    /**
     * Fetches one company user by compId and returns the reply text unchanged.
     */
    public void queryCompUserById(String compId, final ObjectCallback callback) {
        httpClient = createHttpClient();
        cancelled = false;
        RequestParams rp = new RequestParams();
        rp.put("compId", compId);
        httpClient.post("http://orders.example/mystore/compUser/qryCompUserById", rp, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                throwable.printStackTrace();
                if (!cancelled) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (!cancelled) {
                    callback.onSuccess(responseString);
                }
            }
        });
    }

    /**
     * The whole bean is converted to JSON by JsonUtils and sent as the single params field, and
     * that JSON is printed to standard output before the request is sent.
     */
    public void updateCompUser(RegisterBean bean, final ObjectCallback callback) {
        String params = JsonUtils.toJson(bean);
        System.out.println("updateUser.params = "+params);
        httpClient = createHttpClient();
        cancelled = false;
        RequestParams rp = new RequestParams();
        rp.put("params", params);
        httpClient.post("http://orders.example/mystore/compUser/updateCompUser", rp, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (!cancelled) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (!cancelled) {
                    callback.onSuccess(responseString);
                }
            }
        });
    }

    /**
     * Push-message requests are GETs, so AsyncHttpClient places these parameters in the query
     * string rather than a form body.
     */
    public void queryPushMsg(String sysAccount, int pageNo, final ObjectCallback callback) {
        httpClient = createHttpClient();
        cancelled = false;
        RequestParams rp = new RequestParams();
        rp.put("sysAccount", sysAccount);
        rp.put("channelId", "ORDERMANAGER");
        rp.put("pageNo", "" + pageNo);
        // The page size is fixed at 10, so pageNo 2 asks for items 11 through 20 if the server
        // numbers pages from 1.
        rp.put("pageSize", "" + 10);
        httpClient.get("http://orders.example/mystore/push/qryPushMsg", rp, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                throwable.printStackTrace();
                if (!cancelled) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (!cancelled) {
                    callback.onSuccess(responseString);
                }
            }
        });
    }

    /**
     * Asks for the unread push-message count for one account on the ORDERMANAGER channel; the
     * count arrives inside the raw reply text, which is not parsed here.
     */
    public void queryUnreadCount(String sysAccount, final ObjectCallback callback) {
        httpClient = createHttpClient();
        cancelled = false;
        RequestParams rp = new RequestParams();
        rp.put("sysAccount", sysAccount);
        rp.put("channelId", "ORDERMANAGER");
        httpClient.get("http://orders.example/mystore/push/qryCountNoRead", rp, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                throwable.printStackTrace();
                if (!cancelled) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (!cancelled) {
                    callback.onSuccess(responseString);
                }
            }
        });
    }

    /**
     * A single endpoint serves both updating and deleting a message; which one happens is decided
     * by the server from the type string, which is passed through unchanged.
     */
    public void updateOrDeletePushMsg(String id, String type, final ObjectCallback callback) {
        httpClient = createHttpClient();
        cancelled = false;
        RequestParams rp = new RequestParams();
        rp.put("id", id);
        rp.put("type", type);
        httpClient.post("http://orders.example/mystore/push/updateOrDeletePushMsg", rp, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                throwable.printStackTrace();
                if (!cancelled) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (!cancelled) {
                    callback.onSuccess(responseString);
                }
            }
        });
    }

    /**
     * Parameters are built before the client is created here, unlike most methods; the order does
     * not matter because RequestParams does not depend on the client.
     */
    public void queryBindPartner(String compUserId, int pageNo, final ObjectCallback callback) {
        System.out.println("ModuleImpl.queryBindPartner" );
        RequestParams rp = new RequestParams();
        rp.put("compUserId", compUserId);
        rp.put("pageNo", ""+pageNo);
        rp.put("pageSize", ""+10);
        // The client must be stored in the field before posting so that cancel() can abort this
        // request.
        httpClient = createHttpClient();
        cancelled = false;
        httpClient.post("http://orders.example/mystore/compUser/qryCompPartner", rp, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                throwable.printStackTrace();
                if (!cancelled) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (!cancelled) {
                    callback.onSuccess(responseString);
                }
            }
        });
    }

    /**
     * partnerUserIds is sent as a single string, so a caller binding several partners must combine
     * them into whatever format the server accepts.
     */
    public void bindCompPartner(String partnerUserIds, String compUserId, final ObjectCallback callback) {
        RequestParams rp = new RequestParams();
        rp.put("partnerUserIds", partnerUserIds);
        rp.put("compUserId", compUserId);
        httpClient = createHttpClient();
        cancelled = false;
        httpClient.post("http://orders.example/mystore/compUser/bingCompPartner", rp, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                throwable.printStackTrace();
                if (!cancelled) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (!cancelled) {
                    callback.onSuccess(responseString);
                }
            }
        });
    }

    /**
     * Same paging as queryBindPartner, pages of 10, with an extra param filter string sent
     * alongside the user id.
     */
    public void queryCompUserPartner(String param, String compUserId, int pageNo, final ObjectCallback callback) {
        RequestParams rp = new RequestParams();
        rp.put("param", param);
        rp.put("compUserId", compUserId);
        rp.put("pageNo", ""+pageNo);
        rp.put("pageSize", ""+10);
        httpClient = createHttpClient();
        cancelled = false;
        httpClient.post("http://orders.example/mystore/compUser/qryCompUserPartner", rp, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                throwable.printStackTrace();
                if (!cancelled) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (!cancelled) {
                    callback.onSuccess(responseString);
                }
            }
        });
    }

    /**
     * Removes one partner link, identified by the pair of compUserId and partnerUserId.
     */
    public void deleteCompPartner(String compUserId, String partnerUserId, final ObjectCallback callback) {
        RequestParams rp = new RequestParams();
        rp.put("compUserId", compUserId);
        rp.put("partnerUserId", partnerUserId);
        httpClient = createHttpClient();
        cancelled = false;
        httpClient.post("http://orders.example/mystore/compUser/deleteCompPartner", rp, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                throwable.printStackTrace();
                if (!cancelled) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (!cancelled) {
                    callback.onSuccess(responseString);
                }
            }
        });
    }

    /**
     * Posts to the same endpoint as acceptCompStatus, but with compStatus fixed at "4", no
     * orderTotal, and fromCompId identifying the company the order is passed from.
     */
    public void forwardOrder(String orderId, String fromCompId, final ObjectCallback callback) {
        httpClient = createHttpClient();
        cancelled = false;
        RequestParams rp = new RequestParams();
        rp.put("orderId", orderId);
        rp.put("compStatus", "4");
        rp.put("fromCompId", fromCompId);
        httpClient.post("http://orders.example/mystore/hmOrder/acceptCompStatus", rp, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (!cancelled) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (!cancelled) {
                    callback.onSuccess(responseString);
                }
            }
        });
    }

    /**
     * The type number is sent as text, for example 1 becomes "1", alongside the fixed channelId.
     */
    public void sendSms(String userNo,int type,final ObjectCallback callback) {
        httpClient = createHttpClient();
        cancelled = false;
        RequestParams rp = new RequestParams();
        rp.put("userNo", userNo);
        rp.put("channelId", "ORDERMANAGER");
        rp.put("type", "" + type);
        httpClient.post("http://orders.example/mystore/sms/send", rp, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (!cancelled) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (!cancelled) {
                    callback.onSuccess(responseString);
                }
            }
        });
    }

    // 重置密码
    public void updatePassword(String mobile,String password,String code, final ObjectCallback callback) {
        // The mobile number, new password and code go out together in one request.
        httpClient = createHttpClient();
        cancelled = false;
        RequestParams rp = new RequestParams();
        rp.put("mobile", mobile);
        rp.put("password", password);
        rp.put("code", code);
        httpClient.post("http://orders.example/mystore/compUser/updatePassword", rp, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (!cancelled) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (!cancelled) {
                    callback.onSuccess(responseString);
                }
            }
        });
    }

    /**
     * A client that goes through the proxy named by the JVM settings http.proxyHost and
     * http.proxyPort, when they are set.
     */
    private static AsyncHttpClient createHttpClient() {
        // A new client is built on every call, so settings made on one request's client never
        // carry over to the next.
        AsyncHttpClient client = new AsyncHttpClient();
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        // The proxy is used only when both properties are present; with only one of them set, the
        // client connects directly.
        if (host != null && port != null) {
            // The port must be a decimal integer string: "8080" gives port 8080, while a
            // non-numeric value makes parseInt throw NumberFormatException out of the calling
            // request method before its request is sent or the cancelled flag is reset.
            client.setProxy(host, Integer.parseInt(port));
        }
        return client;
    }

    /**
     * Silences callbacks for all requests still pending, but truly aborts only those on the latest
     * client; calling it before any request only sets the flag, and a later request clears it
     * again.
     */
    public void cancel() {
        // The flag is set before cancelling so that a response already being delivered while
        // requests are torn down is still dropped.
        cancelled = true;
        if (httpClient != null) {
            // Passing true lets requests already in progress be interrupted, not only those still
            // queued.
            httpClient.cancelAllRequests(true);
        }
    }
}
