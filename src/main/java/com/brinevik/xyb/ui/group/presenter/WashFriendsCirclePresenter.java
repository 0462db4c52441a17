/*
 * Turns actions on a circle feed into JSON requests sent through the inherited sendRequest and
 * reports each outcome back to the view given at construction. The actions are deleting posts and
 * comments, following and unfollowing users, liking and unliking, paging the list, loading one
 * post and fetching a popup. Every callback leaves onRequestStart empty. The delete, follow and
 * like handlers check the response's result flag and call either a specific view method or
 * onFailure with a fixed message, while transport failures pass the raw response string to
 * onFailure everywhere except getShowDialog. Row positions and indexes are never sent; the
 * callbacks capture them and hand them back so the view can update the right row.
 */
package com.brinevik.xyb.ui.group.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.WashFriendsCircleDataListEntity;
import com.brinevik.xyb.entity.WashFriendsCircleListEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.bean.AddOkEntity;
import com.brinevik.xyb.ui.find.bean.OkEntity;
import com.brinevik.xyb.ui.group.contract.WashFriendsCircleContract;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;

/**
 * describe  P层 实现类
 */
public class WashFriendsCirclePresenter extends BaseCommonPresenter<WashFriendsCircleContract.View> implements WashFriendsCircleContract.Presenter {

    /**
     * Receives every result; it is set only by the constructor and must be non-null whenever a
     * response arrives.
     */
    private WashFriendsCircleContract.View view;

    public WashFriendsCirclePresenter(WashFriendsCircleContract.View view) {
        this.view = view;
    }

    @Override
    public void deleteCilcle(final String id) {

        JsonObject jsonObject = new JsonObject();
        // The single id goes out under the key "ids", and the same string is echoed to
        // onDeleteCircleSuccess so the view can drop that post.
        jsonObject.addProperty("ids", id);

        sendRequest("xyb/xybCircle/del", jsonObject, AddOkEntity.class, new HttpResponseCallBack<AddOkEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(AddOkEntity addOkEntity) {

                if (addOkEntity.isResult()) {

                    view.onDeleteCircleSuccess(id);

                } else {

                    view.onFailure("删除失败");

                }

            }

            @Override
            public void onRequestFailed(String responseString, String message) {

                view.onFailure(responseString);

            }
        });

    }

    @Override
    public void deleteConment(long id, final int postion, final int index) {


        JsonObject jsonObject = new JsonObject();
        // Only the comment id is sent; position and index come back unchanged through
        // onDeleteSuccess.
        jsonObject.addProperty("id", id);

        sendRequest("xyb/xybCircleComment/del", jsonObject, AddOkEntity.class, new HttpResponseCallBack<AddOkEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(AddOkEntity addOkEntity) {

                if (addOkEntity.isResult()) {

                    view.onDeleteSuccess(postion, index);

                } else {

                    view.onFailure("删除评论失败");

                }

            }

            @Override
            public void onRequestFailed(String responseString, String message) {

                view.onFailure(responseString);

            }
        });


    }

    @Override
    public void sendComment() {

    }

    @Override
    public void sendFocus(final long userId, final int postion) {


        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userId);
        sendRequest("xyb/xybUserFav/add", jsonObject, OkEntity.class, new HttpResponseCallBack<OkEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(OkEntity okEntity) {


                // OkEntity's isResult is numeric, not boolean: zero is a failure, and any other
                // value is passed through to focusSuccess as it is, so a result of 5 reaches the
                // view as 5.
                if (okEntity.isResult() != 0) {

                    view.focusSuccess(okEntity.isResult(), postion);

                } else {

                    view.onFailure("关注失败");

                }

            }

            @Override
            public void onRequestFailed(String responseString, String message) {

                view.onFailure(responseString);

            }
        });


    }

    @Override
    public void sendUnFocus(long id, final int postion) {


        JsonObject jsonObject = new JsonObject();
        // Unfollowing keys the request by "id", while following keys it by "userId"; the two
        // endpoints take different keys.
        jsonObject.addProperty("id", id);
        sendRequest("xyb/xybUserFav/del", jsonObject, AddOkEntity.class, new HttpResponseCallBack<AddOkEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(AddOkEntity addOkEntity) {

                if (addOkEntity.isResult()) {

                    view.unFocusSuccess(postion);

                } else {

                    view.onFailure("取消关注失败");

                }

            }

            @Override
            public void onRequestFailed(String responseString, String message) {

                view.onFailure(responseString);

            }
        });


    }

    @Override
    public void getDataList(long userId, final int pageNo) {

        JsonObject jsonObject = new JsonObject();

        // 描述   userId 有为查询单个用户的圈子,没有是查询全部
        if (userId != -1) {

            jsonObject.addProperty("queryUserId", userId);

        }

        jsonObject.addProperty("pageNo", pageNo);
        // The page size is fixed at 10, so the caller moves through results only by changing
        // pageNo.
        jsonObject.addProperty("pageSize", 10);

        sendRequest("xyb/xybCircle/lists", jsonObject, WashFriendsCircleListEntity.class, new HttpResponseCallBack<WashFriendsCircleListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(WashFriendsCircleListEntity washFriendsCircleListEntity) {

                view.getListSuccess(washFriendsCircleListEntity);

            }

            @Override
            public void onRequestFailed(String responseString, String message) {

                view.onFailure(responseString);

            }
        });

    }

    @Override
    public void getDataInfo(long id) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("circleId", id);

        sendRequest("xyb/xybCircle/info", jsonObject, WashFriendsCircleDataListEntity.class, new HttpResponseCallBack<WashFriendsCircleDataListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(WashFriendsCircleDataListEntity washFriendsCircleEntities) {

                // Only the rows list of the response reaches the view, not the wrapper.
                view.getDataSuccess(washFriendsCircleEntities.getRows());

            }

            @Override
            public void onRequestFailed(String responseString, String message) {

                view.onFailure(responseString);

            }
        });


    }

    @Override
    public void sendPraise(int type, long id, final int position) {


        JsonObject jsonObject = new JsonObject();

        // A type of 1 takes the delete endpoint keyed by "id"; every other value takes the add
        // endpoint keyed by "circleId".
        if (type == 1) {

            jsonObject.addProperty("id", id);

            sendRequest("xyb/xybCircleLike/del", jsonObject, AddOkEntity.class, new HttpResponseCallBack<AddOkEntity>() {
                @Override
                public void onRequestStart() {

                }

                @Override
                public void onRequestSuccess(AddOkEntity addOkEntity) {


                    if (addOkEntity.isResult()) {

                        // The whole response, the row position and the id go back, so the view can
                        // find the row and the like that was removed.
                        view.noPraiseSuccess(addOkEntity, position, id);

                    } else {

                        view.onFailure("取消点赞失败");

                    }

                }

                @Override
                public void onRequestFailed(String responseString, String message) {

                    view.onFailure(responseString);

                }
            });

        } else {

            jsonObject.addProperty("circleId", id);

            sendRequest("xyb/xybCircleLike/add", jsonObject, OkEntity.class, new HttpResponseCallBack<OkEntity>() {
                @Override
                public void onRequestStart() {

                }

                @Override
                public void onRequestSuccess(OkEntity addOkEntity) {

                    // Here the numeric result is read the same way as in sendFocus, with zero as
                    // the failure.
                    if (addOkEntity.isResult() == 0) {

                        view.onFailure("点赞失败");

                    } else {

                        view.praiseSuccess(addOkEntity, position);

                    }


                }

                @Override
                public void onRequestFailed(String responseString, String message) {

                    view.onFailure(responseString);

                }
            });


        }


    }

    /**
     * describe 显示H5弹窗
     */
    public void getShowDialog(String type) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("code", type);

        // This call goes through sendRequest_new under a different path prefix, and its failure
        // callback does nothing.
        sendRequest_new("xiyitong/appIconPopup", jsonObject, HttpDialogBean.class, new HttpResponseCallBack<HttpDialogBean>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(HttpDialogBean bean) {
                // The popup fields are copied into the general dialog fields the view reads, and
                // times, key and jump type are set to the same fixed values on every response.
                bean.setTitle(bean.getPopupTitle());
                bean.setContent(bean.getPopupContent());
                bean.setTimes(0);
                bean.setKey("1");
                bean.setPic(bean.getPopupPic());
                bean.setJumpType("2");
                bean.setJumpTo(bean.getPopupUrl());

                view.showH5Dialog(bean);

            }

            @Override
            public void onRequestFailed(String responseString, String message) {

            }
        });
    }

}
