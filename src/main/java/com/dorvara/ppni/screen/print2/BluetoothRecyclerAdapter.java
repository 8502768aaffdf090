/*
 * Lists Bluetooth devices in a RecyclerView, one row per device showing its name.
 * onCreateViewHolder and onBindViewHolder delegate to the public inflateViewHolder and bindDevice.
 * Each ViewHolder's click handler looks up the device at its current adapter position in the same
 * devices list and passes it to the registered ItemClickListener. The list and the listener are
 * shared state, set through setDevices and setItemClickListener.
 */
package com.dorvara.ppni.screen.print2;

import android.bluetooth.BluetoothDevice;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.R;

import java.util.ArrayList;

public class BluetoothRecyclerAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private ItemClickListener itemClickListener;
  /**
   * Starts empty, so getItemCount is 0 until setDevices supplies a list.
   */
  ArrayList<BluetoothDevice> devices = new ArrayList<>();

  @Override public int getItemCount() {
    return devices.size();
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    return inflateViewHolder(parent, viewType);
  }

  public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.bluetooth_device, parent, false);
    return new ViewHolder(view);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder,
      int position) {
    // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
    bindDevice((ViewHolder) holder, position);
  }

  public void bindDevice(ViewHolder holder, int position) {
    BluetoothDevice device = devices.get(position);
    holder.tvName.setText(device.getName());
  }

  public void setItemClickListener(ItemClickListener listener) {
    this.itemClickListener = listener;
  }

  /**
   * Stores the caller's list itself, not a copy, so later changes the caller makes to it are what
   * getItemCount and the click handler read.
   */
  public void setDevices(ArrayList<BluetoothDevice> newDevices) {
    this.devices = newDevices;
  }

  public interface ItemClickListener {
    void onItemClick(BluetoothDevice device);
  }

  /**
   * Non-static so its click handler can read the adapter's current itemClickListener and devices
   * at click time.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_name) TextView tvName;

    public ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
      view.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (itemClickListener != null) {
            // getAdapterPosition returns NO_POSITION (-1) when the holder is not currently tied to
            // an item; skipping that case avoids devices.get(-1).
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
              itemClickListener.onItemClick(devices.get(position));
            }
          }
        }
      });
    }
  }
}
