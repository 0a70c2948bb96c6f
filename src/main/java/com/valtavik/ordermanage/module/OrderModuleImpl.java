package com.valtavik.ordermanage.module;

import a.a.a.a.e_2;

import com.b.a.a.a_2;
import com.b.a.a.p;
import com.b.a.a.t;
import com.valtavik.ordermanage.module.bean.RegisterBean;
import com.valtavik.ordermanage.module.listener.ObjectCallback;
import com.valtavik.ordermanage.util.JsonUtils;

public class OrderModuleImpl {

    private a_2 httpClient;
    private boolean cancelled;

    public void addCompUser(String params,String code, final ObjectCallback callback) {
        httpClient = new a_2();
        cancelled = false;
        p rp = new p();
        rp.b("params", params);
        rp.b("code", code);
        rp.b("channelId", "ORDERMANAGER");
        httpClient.b("http://orders.example/mystore/compUser/addCompUser", rp, new t() {
            @Override
            public void a(int statusCode, e_2[] headers, String responseString, Throwable throwable) {
                if (!cancelled) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void a(int statusCode, e_2[] headers, String responseString) {
                if (!cancelled) {
                    callback.onSuccess(responseString);
                }
            }
        });
    }

    // 提交订单的接单状态，orderTotal 为 -1 时不提交金额
    public void acceptCompStatus(String orderId, int compStatus, double orderTotal, final ObjectCallback callback) {
        httpClient = new a_2();
        cancelled = false;
        p rp = new p();
        rp.b("orderId", orderId);
        rp.b("compStatus", "" + compStatus);
        if (orderTotal != -1) {
            rp.b("orderTotal", "" + orderTotal);
        }
        httpClient.b("http://orders.example/mystore/hmOrder/acceptCompStatus", rp, new t() {
            @Override
            public void a(int statusCode, e_2[] headers, String responseString, Throwable throwable) {
                if (!cancelled) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void a(int statusCode, e_2[] headers, String responseString) {
                if (!cancelled) {
                    callback.onSuccess(responseString);
                }
            }
        });
    }

    public void queryHmOrder(String compId, int pageNo, String serviceCode, String queryType, final ObjectCallback callback) {
        httpClient = new a_2();
        cancelled = false;
        p rp = new p();
        rp.b("compId", compId);
        rp.b("pageNo", "" + pageNo);
        rp.b("serviceCode", serviceCode);
        rp.b("queryType", queryType);
        httpClient.b("http://orders.example/mystore/hmOrder/qryHmOrder", rp, new t() {
            @Override
            public void a(int statusCode, e_2[] headers, String responseString, Throwable throwable) {
                if (!cancelled)
                    callback.onFailure(null);
            }

            @Override
            public void a(int statusCode, e_2[] headers, String responseString) {
                if (!cancelled)
                    callback.onSuccess(responseString);
            }
        });
    }

    public void queryServiceType(final ObjectCallback callback) {
        httpClient = new a_2();
        cancelled = false;
        httpClient.a("http://orders.example/mystore/serviceType/qryServiceType", new t() {
            @Override
            public void a(int statusCode, e_2[] headers, String responseString, Throwable throwable) {
                if (!cancelled) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void a(int statusCode, e_2[] headers, String responseString) {
                if (!cancelled) {
                    callback.onSuccess(responseString);
                }

            }
        });
    }

    public void login(String mobile, String password, String deviceId, final ObjectCallback callback) {
        httpClient = new a_2();
        cancelled = false;
        p rp = new p();
        rp.b("mobile", mobile);
        rp.b("password", password);
        rp.b("deviceId", deviceId);
        rp.b("channelId", "ORDERMANAGER");
        httpClient.b("http://orders.example/mystore/compUser/login", rp, new t() {
            @Override
            public void a(int statusCode, e_2[] headers, String responseString, Throwable throwable) {
                throwable.printStackTrace();
                if (!cancelled) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void a(int statusCode, e_2[] headers, String responseString) {
                if (!cancelled) {
                    callback.onSuccess(responseString);
                }
            }
        });
    }

    public void queryCompUserById(String compId, final ObjectCallback callback) {
        httpClient = new a_2();
        cancelled = false;
        p rp = new p();
        rp.b("compId", compId);
        httpClient.b("http://orders.example/mystore/compUser/qryCompUserById", rp, new t() {
            @Override
            public void a(int statusCode, e_2[] headers, String responseString, Throwable throwable) {
                throwable.printStackTrace();
                if (!cancelled) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void a(int statusCode, e_2[] headers, String responseString) {
                if (!cancelled) {
                    callback.onSuccess(responseString);
                }
            }
        });
    }

    public void updateCompUser(RegisterBean bean, final ObjectCallback callback) {
        String params = JsonUtils.toJson(bean);
        System.out.println("updateUser.params = "+params);
        httpClient = new a_2();
        cancelled = false;
        p rp = new p();
        rp.b("params", params);
        httpClient.b("http://orders.example/mystore/compUser/updateCompUser", rp, new t() {
            @Override
            public void a(int statusCode, e_2[] headers, String responseString, Throwable throwable) {
                if (!cancelled) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void a(int statusCode, e_2[] headers, String responseString) {
                if (!cancelled) {
                    callback.onSuccess(responseString);
                }
            }
        });
    }

    public void queryPushMsg(String sysAccount, int pageNo, final ObjectCallback callback) {
        httpClient = new a_2();
        cancelled = false;
        p rp = new p();
        rp.b("sysAccount", sysAccount);
        rp.b("channelId", "ORDERMANAGER");
        rp.b("pageNo", "" + pageNo);
        rp.b("pageSize", "" + 10);
        httpClient.a("http://orders.example/mystore/push/qryPushMsg", rp, new t() {
            @Override
            public void a(int statusCode, e_2[] headers, String responseString, Throwable throwable) {
                throwable.printStackTrace();
                if (!cancelled) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void a(int statusCode, e_2[] headers, String responseString) {
                if (!cancelled) {
                    callback.onSuccess(responseString);
                }
            }
        });
    }

    public void queryUnreadCount(String sysAccount, final ObjectCallback callback) {
        httpClient = new a_2();
        cancelled = false;
        p rp = new p();
        rp.b("sysAccount", sysAccount);
        rp.b("channelId", "ORDERMANAGER");
        httpClient.a("http://orders.example/mystore/push/qryCountNoRead", rp, new t() {
            @Override
            public void a(int statusCode, e_2[] headers, String responseString, Throwable throwable) {
                throwable.printStackTrace();
                if (!cancelled) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void a(int statusCode, e_2[] headers, String responseString) {
                if (!cancelled) {
                    callback.onSuccess(responseString);
                }
            }
        });
    }

    public void updateOrDeletePushMsg(String id, String type, final ObjectCallback callback) {
        httpClient = new a_2();
        cancelled = false;
        p rp = new p();
        rp.b("id", id);
        rp.b("type", type);
        httpClient.b("http://orders.example/mystore/push/updateOrDeletePushMsg", rp, new t() {
            @Override
            public void a(int statusCode, e_2[] headers, String responseString, Throwable throwable) {
                throwable.printStackTrace();
                if (!cancelled) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void a(int statusCode, e_2[] headers, String responseString) {
                if (!cancelled) {
                    callback.onSuccess(responseString);
                }
            }
        });
    }

    public void queryBindPartner(String compUserId, int pageNo, final ObjectCallback callback) {
        System.out.println("ModuleImpl.queryBindPartner" );
        p rp = new p();
        rp.b("compUserId", compUserId);
        rp.b("pageNo", ""+pageNo);
        rp.b("pageSize", ""+10);
        httpClient = new a_2();
        cancelled = false;
        httpClient.b("http://orders.example/mystore/compUser/qryCompPartner", rp, new t() {
            @Override
            public void a(int statusCode, e_2[] headers, String responseString, Throwable throwable) {
                throwable.printStackTrace();
                if (!cancelled) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void a(int statusCode, e_2[] headers, String responseString) {
                if (!cancelled) {
                    callback.onSuccess(responseString);
                }
            }
        });
    }

    public void bindCompPartner(String partnerUserIds, String compUserId, final ObjectCallback callback) {
        p rp = new p();
        rp.b("partnerUserIds", partnerUserIds);
        rp.b("compUserId", compUserId);
        httpClient = new a_2();
        cancelled = false;
        httpClient.b("http://orders.example/mystore/compUser/bingCompPartner", rp, new t() {
            @Override
            public void a(int statusCode, e_2[] headers, String responseString, Throwable throwable) {
                throwable.printStackTrace();
                if (!cancelled) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void a(int statusCode, e_2[] headers, String responseString) {
                if (!cancelled) {
                    callback.onSuccess(responseString);
                }
            }
        });
    }

    public void queryCompUserPartner(String param, String compUserId, int pageNo, final ObjectCallback callback) {
        p rp = new p();
        rp.b("param", param);
        rp.b("compUserId", compUserId);
        rp.b("pageNo", ""+pageNo);
        rp.b("pageSize", ""+10);
        httpClient = new a_2();
        cancelled = false;
        httpClient.b("http://orders.example/mystore/compUser/qryCompUserPartner", rp, new t() {
            @Override
            public void a(int statusCode, e_2[] headers, String responseString, Throwable throwable) {
                throwable.printStackTrace();
                if (!cancelled) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void a(int statusCode, e_2[] headers, String responseString) {
                if (!cancelled) {
                    callback.onSuccess(responseString);
                }
            }
        });
    }

    public void deleteCompPartner(String compUserId, String partnerUserId, final ObjectCallback callback) {
        p rp = new p();
        rp.b("compUserId", compUserId);
        rp.b("partnerUserId", partnerUserId);
        httpClient = new a_2();
        cancelled = false;
        httpClient.b("http://orders.example/mystore/compUser/deleteCompPartner", rp, new t() {
            @Override
            public void a(int statusCode, e_2[] headers, String responseString, Throwable throwable) {
                throwable.printStackTrace();
                if (!cancelled) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void a(int statusCode, e_2[] headers, String responseString) {
                if (!cancelled) {
                    callback.onSuccess(responseString);
                }
            }
        });
    }

    public void forwardOrder(String orderId, String fromCompId, final ObjectCallback callback) {
        httpClient = new a_2();
        cancelled = false;
        p rp = new p();
        rp.b("orderId", orderId);
        rp.b("compStatus", "4");
        rp.b("fromCompId", fromCompId);
        httpClient.b("http://orders.example/mystore/hmOrder/acceptCompStatus", rp, new t() {
            @Override
            public void a(int statusCode, e_2[] headers, String responseString, Throwable throwable) {
                if (!cancelled) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void a(int statusCode, e_2[] headers, String responseString) {
                if (!cancelled) {
                    callback.onSuccess(responseString);
                }
            }
        });
    }

    public void sendSms(String userNo,int type,final ObjectCallback callback) {
        httpClient = new a_2();
        cancelled = false;
        p rp = new p();
        rp.b("userNo", userNo);
        rp.b("channelId", "ORDERMANAGER");
        rp.b("type", "" + type);
        httpClient.b("http://orders.example/mystore/sms/send", rp, new t() {
            @Override
            public void a(int statusCode, e_2[] headers, String responseString, Throwable throwable) {
                if (!cancelled) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void a(int statusCode, e_2[] headers, String responseString) {
                if (!cancelled) {
                    callback.onSuccess(responseString);
                }
            }
        });
    }

    // 重置密码
    public void updatePassword(String mobile,String password,String code, final ObjectCallback callback) {
        httpClient = new a_2();
        cancelled = false;
        p rp = new p();
        rp.b("mobile", mobile);
        rp.b("password", password);
        rp.b("code", code);
        httpClient.b("http://orders.example/mystore/compUser/updatePassword", rp, new t() {
            @Override
            public void a(int statusCode, e_2[] headers, String responseString, Throwable throwable) {
                if (!cancelled) {
                    callback.onFailure(null);
                }
            }

            @Override
            public void a(int statusCode, e_2[] headers, String responseString) {
                if (!cancelled) {
                    callback.onSuccess(responseString);
                }
            }
        });
    }

    public void cancel() {
        cancelled = true;
        if (httpClient != null) {
            httpClient.a(true);
        }
    }
}
