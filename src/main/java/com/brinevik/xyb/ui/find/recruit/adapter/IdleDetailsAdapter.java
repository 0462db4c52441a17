/*
 * Binds a list of comment entities to RecyclerView rows and forwards every click in a row to the
 * single listener set through setListener. Each bind fills in the avatar, name, text, time and
 * like count. It then attaches six click handlers that capture the row's position and entity, so
 * the host receives the ids it needs without looking them up.
 */
package com.brinevik.xyb.ui.find.recruit.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostCommentEntity;
import com.brinevik.xyb.entity.PostCommentReplyEntity;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.RoundImageView;

import java.util.List;

/**
 * Comments on an idle item: avatar, name, text, time, and the actions like, reply, reward and
 * report, which go to the host through {@link CommentOnClickListener}.
 */
public class IdleDetailsAdapter extends RecyclerView.Adapter<IdleDetailsAdapter.Holder> {
    /**
     * The caller's own list, not a copy; changes to it appear once the caller notifies the
     * adapter.
     */
    private final List<PostCommentEntity> list;
    private final Context context;
    /**
     * Receives every row action, so it has to be set before rows can be clicked.
     */
    private CommentOnClickListener listener;

    public IdleDetailsAdapter(List<PostCommentEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setListener(CommentOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, as RecyclerView requires; the parent only supplies layout
        // parameters.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_idle_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        final PostCommentEntity entity = list.get(position);
        // Loads the avatar at size 30, with the default avatar drawable passed along.
        ImageUtil.loadAvatar(context, entity.getAvatar(), 30, holder.avatar, R.drawable.avatar_boys_default);
        holder.name.setText(entity.getUserName());
        holder.content.setText(entity.getContent());
        holder.time.setText(entity.getAddTimeStr());
        // The like count goes through the praise_num format string.
        holder.praise.setText(context.getString(R.string.praise_num, entity.getLikeNum()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the row reports only its bound position.
                listener.onCliklisener(position);
            }
        });
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar hands over the comment author's id and avatar.
                listener.onMsg(entity.getUserId(), entity.getAvatar());
            }
        });
        holder.praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the like state the row was bound with along with the ids.
                listener.onPraise(position, entity.getId(), entity.getIsLike());
            }
        });
        holder.reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replying from here targets the comment itself, not one of its replies.
                listener.onComment(null, entity.getId(), position, -1);
            }
        });
        holder.reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reward carries the author's id together with the comment and its position.
                listener.onReward(entity.getId(), entity.getUserId(), position);
            }
        });
        holder.report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting needs only the comment id.
                listener.onComplaints(entity.getId());
            }
        });
    }

    /**
     * Looks up each row's views once, on creation, so later binds reuse them.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final RoundImageView avatar;
        final TextView name;
        final TextView content;
        final TextView time;
        final TextView praise;
        final TextView reply;
        final TextView reward;
        final TextView report;

        Holder(View view) {
            super(view);
            avatar = (RoundImageView) view.findViewById(R.id.avatar_img);
            name = (TextView) view.findViewById(R.id.name_text);
            content = (TextView) view.findViewById(R.id.content_text);
            time = (TextView) view.findViewById(R.id.time_text);
            praise = (TextView) view.findViewById(R.id.praise_text);
            reply = (TextView) view.findViewById(R.id.reply_text);
            reward = (TextView) view.findViewById(R.id.reward_text);
            report = (TextView) view.findViewById(R.id.report_text);
        }
    }

    /**
     * The row's actions. onComment: the reply answered (null for the comment itself), the comment,
     * its position and the reply's position (-1 none).
     */
    public interface CommentOnClickListener {
        void onCliklisener(int position);

        void onComment(PostCommentReplyEntity entity, long commentId, int position, int replyPosition);

        void onComplaints(long commentId);

        void onMsg(long userId, String avatar);

        void onPraise(int position, long commentId, long isLike);

        void onReward(long commentId, long authorId, int position);
    }
}
