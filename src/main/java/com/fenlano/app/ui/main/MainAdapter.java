/*
 * Shows a list of ServerConfig rows in a RecyclerView and reports row taps and long presses to an
 * OnServerActionListener. setServers swaps in a new list and lets DiffUtil compute and dispatch
 * the changes, with ServerDiffCallback matching rows by country and hostname and treating content
 * as unchanged only for the same instance. Each row is a ServerViewHolder whose bind fills the
 * title, flag image and remove-favourite button from its server. On television devices rows become
 * focusable with a focus background so a remote can move between them.
 */
package com.fenlano.app.ui.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenlano.app.data.model.response.ServerConfig;
import com.fenlano.app.fenlano.R;

import java.util.ArrayList;
import java.util.List;

import imaging.ImageOptions;
import utils.DeviceUtils;

class MainAdapter
    extends RecyclerView.Adapter {
  /**
   * Captured from the parent in onCreateViewHolder and null until the first holder is created;
   * setupServerViewHolder reads it for the television check and the drawable.
   */
  private Context context;

  /**
   * setServers stores the caller's list itself, so later changes the caller makes to that list
   * show up here without a diff.
   */
  private List<ServerConfig> servers = new ArrayList<>();

  private MainAdapter.OnServerActionListener listener;

  MainAdapter(OnServerActionListener listener) {
    this.listener = listener;
  }

  public void setServers(List<ServerConfig> servers) {
    // The diff must be computed before the field is replaced, otherwise the new list is compared
    // with itself and no updates are dispatched. E.g. old [A, B] and new [A, C] where C has a
    // different hostname from B gives a removal of B and an insertion of C.
    DiffUtil.DiffResult result =
        DiffUtil.calculateDiff(new ServerDiffCallback(this.servers, servers));
    this.servers = servers;
    result.dispatchUpdatesTo(this);
  }

  public void removeServer(ServerConfig remove) {
    // Matches by reference, so a ServerConfig that is equal but a different object is not found.
    for (int i = 0; i < e(); i++) {
      if (servers.get(i) == remove) {
        j(i);
      }
    }
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    bindServerViewHolder((ServerViewHolder)holder, position);
  }

  public void bindServerViewHolder(ServerViewHolder holder, int position) {
    holder.bind(servers.get(position));
  }

  @NonNull
  @Override
  public ServerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Refreshed on every holder creation so the code below uses the parent's context.
    context = parent.getContext();
    View itemView = LayoutInflater.from(context)
                        .inflate(R.layout.adapter_main_server_item, parent, false);
    return setupServerViewHolder(itemView);
  }

  private ServerViewHolder setupServerViewHolder(@NonNull View itemView) {
    ServerViewHolder holder = new ServerViewHolder(itemView);

    // On television the container becomes focusable and clickable with a focus selector
    // background, and pressing left from a row moves focus to the VPN toggle button.
    if (DeviceUtils.isTelevision(context)) {
      holder.itemContainer.setFocusable(true);
      holder.itemContainer.setClickable(true);
      holder.itemContainer.setFocusableInTouchMode(true);
      holder.itemContainer.setBackground(context.getResources()
              .getDrawable(R.drawable.selector_focus_blue_tv));
      holder.itemContainer.setNextFocusLeftId(R.id.main_toggle_vpn_button);
    }

    holder.itemContainer.setOnLongClickListener(new View.OnLongClickListener() {
        @Override public boolean onLongClick(View v) {
            v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            int position = holder.k();

            holder.removeFavServer.setVisibility(holder.getServer().isFavourite() ? View.GONE:View.VISIBLE);

            // The listener is skipped when the holder no longer maps to a row, which is what the
            // comparison with RecyclerView.NO_POSITION checks.
            if (position != RecyclerView.NO_POSITION) {
              listener.onServerLongClick(holder.getServer());
            }

            // Returning true consumes the long press, so the container's click listener does not
            // also fire for it.
            return true;
        }
    });

    holder.itemContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int position = holder.k();
        if (position != RecyclerView.NO_POSITION) {
          listener.onServerClick(holder.getServer());
        }
      }
    });

    return holder;
  }

  // Item count
  @Override
  public int e() {
    return servers.size();
  }


  /**
   * Holds one row's views, bound by ButterKnife in the constructor, and the ServerConfig last
   * passed to bind, which the adapter's listeners read back through getServer.
   */
  static class ServerViewHolder
      extends RecyclerView.ViewHolder {
    /**
     * Set by bind; the adapter's listeners call methods on it, so bind must run before a row can
     * be pressed.
     */
    private ServerConfig server;
    @BindView(R.id.main_server_item_layout)
    View itemLayout;
    @BindView(R.id.item_container)
    View itemContainer;
    @BindView(R.id.main_server_item_title_text_view)
    TextView titleTextView;
    @BindView(R.id.main_server_item_image_view)
    ImageView imageView;

    @BindView(R.id.remove_favourite_server_btn)
    ImageButton removeFavServer;

    ServerViewHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    void bind(ServerConfig server) {
      this.server = server;

      titleTextView.setText(server.getCountry());
      // Loads the server's flag URL into imageView with ImageOptions.defaultOptions() applied.
      Glide.t(itemLayout.getContext())
          .s(server.getFlagUrl())
              .k()
          .H0(ImageOptions.defaultOptions())
          .into(imageView);
      // Shown only for favourite servers, so rebinding a reused holder resets any visibility a
      // long press changed.
      removeFavServer.setVisibility(server.isFavourite() ? View.VISIBLE:View.GONE);

    }

    public ServerConfig getServer() {
      return server;
    }
  }

  public interface OnServerActionListener {
    void onServerClick(ServerConfig server);
    void onServerLongClick(ServerConfig server);
  }

  /**
   * Holds references to the list from before setServers and the new one for a single calculateDiff
   * call.
   */
  static class ServerDiffCallback
      extends DiffUtil.Callback {
    List<ServerConfig> oldList;
    List<ServerConfig> newList;

    ServerDiffCallback(List<ServerConfig> oldList, List<ServerConfig> newList) {
      this.oldList = oldList;
      this.newList = newList;
    }

    // Old list size
    @Override
    public int e() {
      return oldList.size();
    }

    // New list size
    @Override
    public int d() {
      return newList.size();
    }

    // Same country and hostname
    @Override
    public boolean a(int oldItemPosition, int newItemPosition) {
      return TextUtils.equals(oldList.get(oldItemPosition).getCountry(),
          newList.get(newItemPosition).getCountry()) &&
          TextUtils.equals(oldList.get(oldItemPosition).getHostname(),
              newList.get(newItemPosition).getHostname());

    }

    // Same instance
    @Override
    public boolean b(int oldItemPosition, int newItemPosition) {
      return oldList.get(oldItemPosition) == newList.get(newItemPosition);
    }
  }
}
