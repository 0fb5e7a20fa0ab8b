/*
 * Lists blog posts in a RecyclerView, one row per entry in the supplied list. Each row shows the
 * title, author, HTML-rendered description and an optional image. Tapping a row opens BlogDetail
 * with that row's Blog passed as an intent extra.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.veda.R;
import com.alridex.veda.activities.BlogDetail;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.model.Blog;

import java.util.List;

public class BlogAdapter extends RecyclerView.Adapter<BlogAdapter.VHItem> {

    private List<Blog> blogList;
    private Context context;

    public BlogAdapter(Context context, List<Blog> blogList) {
        this.context = context;
        this.blogList = blogList;
    }

    @Override
    public VHItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.blog_list_row, parent, false);
        return new VHItem(view);
    }

    @Override
    public void onBindViewHolder(VHItem holder, int position) {
        // Rows map one to one onto blogList, so the position indexes it directly.
        Blog blog = blogList.get(position);

        holder.title.setText(blog.getTitle());
        holder.author.setText(blog.getAuthor());
        // The description is stored as HTML and passed through Utilities.fromHtml so that its
        // markup shows as styled text.
        holder.description.setText(Utilities.fromHtml(blog.getDescription()));

        Glide.with(context)
                .load(blog.getImage())
                .into(holder.imageView);

        // The image view is hidden when the URL is empty, so a post without an image takes no
        // space. It is made visible again when a recycled row binds a post that has an image.
        if (!TextUtils.isEmpty(blog.getImage())) {
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return blogList.size();
    }

    class VHItem extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView description;
        private TextView author;
        private ImageView imageView;

        private VHItem(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
            author = itemView.findViewById(R.id.name);
            imageView = itemView.findViewById(R.id.image);

            // The listener is set once per holder and reads getAdapterPosition only at tap time,
            // so it opens whichever post the recycled row is showing at that moment.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, BlogDetail.class);
                    intent.putExtra("blog", blogList.get(getAdapterPosition()));
                    context.startActivity(intent);
                }
            });
        }
    }
}
