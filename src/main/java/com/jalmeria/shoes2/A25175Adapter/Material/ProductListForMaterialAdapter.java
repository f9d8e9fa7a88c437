/*
 * Shows the detail rows of a material order in a RecyclerView and, when editing is on, sends each
 * row's edit, copy, change and delete taps to the MaterialOrderDetailActivity given through
 * setActivity. The adapter and the activity share one item list: setItems stores the caller's list
 * and getItems returns that same list, so changes the activity makes appear on the next bind.
 * setActivity must be called before any row button is tapped, because every handler calls the
 * activity directly. Every delete goes through a single confirmation dialog that is built in the
 * constructor and reused for all rows.
 */
package com.jalmeria.shoes2.A25175Adapter.Material;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.MaterialOrderDetailActivity;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialDetailBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

public class ProductListForMaterialAdapter extends RecyclerView.Adapter<ProductListForMaterialAdapter.MaterialViewHolder> {
	private Context context;
	private MaterialOrderDetailActivity activity;
	/**
	 * Starts empty, so getItemCount returns 0 until setItems supplies a list.
	 */
	private List<MaterialDetailBean.DetailBean> items = new ArrayList();
	/**
	 * Read on every bind, but setEditable only changes the flag, so rows switch mode only when
	 * they are bound again.
	 */
	private boolean editable = false;
	private ProductListForMaterialAdapter.MaterialItemActionListener listener;
	private int companyUnit;
	private String jianUnit;
	private String shuangUnit;
	private Dialog dialog;
	private View dialogView;

	/**
	 * Reads three preference values, falling back to the given defaults, and builds the
	 * confirmation dialog once so showConfirm only has to rewire it and show it.
	 */
	public ProductListForMaterialAdapter(Context context) {
		this.context = context;
		companyUnit = SpUtils.get(context).getInt("company_unit", 0);
		jianUnit = SpUtils.get(this.context).getString("jian", "件");
		shuangUnit = SpUtils.get(this.context).getString("shuang", "双");
		initDialog();
	}

	private void initDialog() {
		dialogView = View.inflate(context, R.layout.confirm_back, null);
		dialog = new Dialog(context, R.style.BottomDialog);
		dialog.setContentView(dialogView);
		ViewGroup.LayoutParams params = dialogView.getLayoutParams();
		// Makes the dialog 196 pixels narrower than the screen; on a 1080-pixel-wide screen the
		// dialog is 884 wide.
		params.width = context.getResources().getDisplayMetrics().widthPixels - 196;
		dialogView.setLayoutParams(params);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
		// Clears the default window background so only the inflated layout is drawn.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView content = dialogView.findViewById(R.id.content);
		content.setText("当前订单项将被删除，删除后不可恢复。是否确定删除？");
		// Cancel only dismisses the dialog; the confirm button is wired per request in
		// showConfirm.
		dialogView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
	}

	// type 0 deletes a saved detail, any other type removes an unsaved one
	private void showConfirm(final int type, final int position) {
		// A new confirm listener replaces the old one on each call, so only the type and row of
		// the latest request act. This handler does not dismiss the dialog itself; dismissDialog
		// is the public way to close it.
		dialogView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (type == 0) {
					// The detail id is turned into a string and passed with the fixed "0" argument
					// and the row index.
					activity.deleteDetail("" + items.get(position).getId(), "0", position);
				} else {
					activity.removeProductAt(position);
				}
			}
		});
		dialog.show();
	}

	public void dismissDialog() {
		dialog.dismiss();
	}

	public MaterialOrderDetailActivity getActivity() {
		return activity;
	}

	public int getItemCount() {
		return this.items.size();
	}

	public List<MaterialDetailBean.DetailBean> getItems() {
		return items;
	}

	public boolean isEditable() {
		return this.editable;
	}

	public void onBindViewHolder(MaterialViewHolder materialViewHolder, final int position) {
		materialViewHolder.nameText.setText(this.items.get(position).getMname());
		// Joins the code, stock amount and packing on one line; code M01, stock 20 and packing
		// "kg" give "编号：M01 | 库存数量：20kg".
		materialViewHolder.numberText.setText("编号：" + this.items.get(position).getMnumber() + " | 库存数量：" + this.items.get(position).getStockAmount() + this.items.get(position).getPacking());
		// An empty spec falls back to "默认", so neither side of the spec line is blank; spec1 "red"
		// with an empty spec2 shows "red/默认".
		String spec1 = StringUtils.isEmpty(this.items.get(position).getMspec1()) ? "默认" : this.items.get(position).getMspec1();
		String spec2 = StringUtils.isEmpty(this.items.get(position).getMspec2()) ? "默认" : this.items.get(position).getMspec2();
		materialViewHolder.selectText.setText(spec1 + "/" + spec2);
		// The price text is split at its first dot. The integer part goes through
		// StringUtils.formatNumber, and the dot and fraction are added back unchanged, so "1234.5"
		// shows as "￥" + formatNumber(1234) + ".5".
		String price = this.items.get(position).getPrice() + "";
		materialViewHolder.priceText.setText("￥" + StringUtils.formatNumber(Long.parseLong(price.substring(0, price.indexOf(".")))) + price.substring(price.indexOf(".")));
		materialViewHolder.numText.setText("x" + this.items.get(position).getAmount() + this.items.get(position).getPacking());

		// A missing completed quantity is shown as 0 with the packing unit.
		String complete = StringUtils.isEmpty(this.items.get(position).getComplete()) ? "0" : this.items.get(position).getComplete();
		materialViewHolder.sendedText.setText("已入库" + complete + this.items.get(position).getPacking());
		materialViewHolder.udateText.setText(this.items.get(position).getUdate());
		// Each branch sets every button's visibility because recycled holders may still show the
		// buttons of a previously bound row.
		if (this.editable) {
			// Saved rows get edit, delete and copy, and new rows get change and delete. The flags
			// passed to onDetailSelected are (false, false) for edit, (false, true) for copy and
			// (true, false) for change.
			if (!this.items.get(position).isNew()) {
				materialViewHolder.editLayout.setVisibility(View.VISIBLE);
				materialViewHolder.cancelText.setVisibility(View.VISIBLE);
				materialViewHolder.changeText.setVisibility(View.GONE);
				materialViewHolder.editText.setVisibility(View.VISIBLE);
				materialViewHolder.copyText.setVisibility(View.VISIBLE);
				// The handlers capture the bound position and act on that index until the row is
				// bound again.
				materialViewHolder.editText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						activity.onDetailSelected(items.get(position), false, false, position);
					}
				});
				materialViewHolder.cancelText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						showConfirm(0, position);
					}
				});
				materialViewHolder.copyText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						activity.onDetailSelected(items.get(position), false, true, position);
					}
				});
			} else {
				materialViewHolder.editLayout.setVisibility(View.VISIBLE);
				materialViewHolder.editText.setVisibility(View.GONE);
				materialViewHolder.changeText.setVisibility(View.VISIBLE);
				materialViewHolder.copyText.setVisibility(View.GONE);
				materialViewHolder.cancelText.setVisibility(View.VISIBLE);
				// For a new row, the confirmed delete calls removeProductAt by index instead of
				// deleteDetail by id.
				materialViewHolder.cancelText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						showConfirm(1, position);
					}
				});
				materialViewHolder.changeText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						activity.onDetailSelected(items.get(position), true, false, position);
					}
				});
			}
		} else {
			materialViewHolder.editLayout.setVisibility(View.GONE);
		}
		// The remark is hidden when empty so a recycled row does not keep an earlier remark.
		if (!StringUtils.isEmpty(this.items.get(position).getRemark())) {
			materialViewHolder.remarkText.setText(this.items.get(position).getRemark());
			materialViewHolder.remarkText.setVisibility(View.VISIBLE);
		} else {
			materialViewHolder.remarkText.setVisibility(View.GONE);
		}
	}

	/**
	 * Row clicks are wired only if a listener was already set; holders created before
	 * setItemClickListener get no click handlers.
	 */
	public ProductListForMaterialAdapter.MaterialViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_list_for_material, viewGroup, false);
		ProductListForMaterialAdapter.MaterialViewHolder materialViewHolder = new ProductListForMaterialAdapter.MaterialViewHolder(view);
		if (this.listener != null) {
			view.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View view) {
					ProductListForMaterialAdapter.this.listener.onItemClick(view);
				}
			});
			view.setOnLongClickListener(new android.view.View.OnLongClickListener() {
				public boolean onLongClick(View view) {
					ProductListForMaterialAdapter.this.listener.onItemLongClick(view);
					// Returning true consumes the long press, so no ordinary click follows it.
					return true;
				}
			});
		}
		return materialViewHolder;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void setItemClickListener(ProductListForMaterialAdapter.MaterialItemActionListener materialItemActionListener) {
		this.listener = materialItemActionListener;
	}

	public void setActivity(MaterialOrderDetailActivity orderDetailActivity) {
		this.activity = orderDetailActivity;
	}

	/**
	 * Stores the caller's list itself, not a copy; nothing is notified here, so the caller must
	 * refresh the view.
	 */
	public void setItems(List<MaterialDetailBean.DetailBean> list) {
		this.items = list;
	}

	/**
	 * Finds each child view once per inflated row so that binding reuses the references.
	 */
	static class MaterialViewHolder extends RecyclerView.ViewHolder {
		ImageView imageView;
		TextView nameText;
		TextView specText;
		TextView numberText;
		TextView unitText;
		TextView normalText;
		TextView selectText;
		TextView priceText;
		TextView numText;
		TextView sendedText;
		RelativeLayout rv2Layout;
		TextView udateText;
		LinearLayout editLayout;
		TextView editText;
		TextView cancelText;
		TextView changeText;
		View lineView;
		TextView stockText;
		TextView remarkText;
		TextView copyText;

		public MaterialViewHolder(View view) {
			super(view);
			imageView = view.findViewById(R.id.img);
			nameText = view.findViewById(R.id.p_name);
			specText = view.findViewById(R.id.spec);
			numberText = view.findViewById(R.id.number);
			unitText = view.findViewById(R.id.unit);
			normalText = view.findViewById(R.id.normal);
			selectText = view.findViewById(R.id.select);
			priceText = view.findViewById(R.id.price);
			numText = view.findViewById(R.id.num);
			sendedText = view.findViewById(R.id.sended);
			rv2Layout = view.findViewById(R.id.rv2);
			udateText = view.findViewById(R.id.udate);
			editLayout = view.findViewById(R.id.rv_edit);
			editText = view.findViewById(R.id.edit);
			cancelText = view.findViewById(R.id.cancel);
			changeText = view.findViewById(R.id.change);
			lineView = view.findViewById(R.id.line);
			stockText = view.findViewById(R.id.stock);
			remarkText = view.findViewById(R.id.remark);
			copyText = view.findViewById(R.id.copy);
		}
	}

	/**
	 * Both callbacks receive the tapped row's root view, not its position.
	 */
	public interface MaterialItemActionListener {
		void onItemClick(View view);

		void onItemLongClick(View view);
	}
}
