/*
 * Shows the detail rows of a material return in a RecyclerView and, in edit mode, sends row
 * actions to the MaterialReturnDetailActivity given through setActivity. Binding reads the shared
 * item list together with the editable flag: saved rows offer edit, copy and delete, and new rows
 * offer change and delete. Deletes open one confirmation dialog built in the constructor; its
 * confirm button is rewired for each request and then calls deleteProductDetail or removeProduct
 * on the activity. setActivity must therefore be called before any row button is tapped, and
 * setItems hands over the list that getItems later returns.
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
import com.jalmeria.shoes2.A25175Activity.Employee.Material.MaterialReturnDetailActivity;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialDetailBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

public class ProductListForReturnAdapter extends RecyclerView.Adapter<ProductListForReturnAdapter.ReturnViewHolder> {
	private Context context;
	private MaterialReturnDetailActivity activity;
	/**
	 * Starts empty, so the list has zero rows until setItems runs.
	 */
	private List<MaterialDetailBean.DetailBean> items = new ArrayList();
	/**
	 * Checked on each bind; setEditable notifies nothing, so visible rows change only after they
	 * are rebound.
	 */
	private boolean editable = false;
	private ProductListForReturnAdapter.ReturnItemActionListener listener;
	private int companyUnit;
	private String jianUnit;
	private String shuangUnit;
	private Dialog dialog;
	private View dialogView;

	/**
	 * Reads three preference values with defaults and builds the confirmation dialog a single time
	 * for reuse by every row.
	 */
	public ProductListForReturnAdapter(Context context) {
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
		// The dialog width is the screen width minus 196 pixels, for example 1440 becomes 1244.
		params.width = context.getResources().getDisplayMetrics().widthPixels - 196;
		dialogView.setLayoutParams(params);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
		// Removes the default window background so that only the inflated layout is drawn.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView content = dialogView.findViewById(R.id.content);
		content.setText("当前订单项将被删除，删除后不可恢复。是否确定删除？");
		// Cancel just dismisses; confirm is wired later, in showConfirm.
		dialogView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
	}

	// type 0 deletes a saved detail, any other type removes an unsaved one
	private void showConfirm(final int type, final int position) {
		// Each call replaces the previous confirm listener, so only the latest type and position
		// act. The listener itself leaves the dialog open; dismissDialog closes it.
		dialogView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (type == 0) {
					// Sends the detail id as a string along with the fixed "0" argument and the
					// row index.
					activity.deleteProductDetail("" + items.get(position).getId(), "0", position);
				} else {
					// Unsaved rows are removed by index through the activity rather than by id.
					activity.removeProduct(position);
				}
			}
		});
		dialog.show();
	}

	public void dismissDialog() {
		dialog.dismiss();
	}

	public MaterialReturnDetailActivity getActivity() {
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

	public void onBindViewHolder(ProductListForReturnAdapter.ReturnViewHolder returnViewHolder, final int position) {
		returnViewHolder.nameText.setText(this.items.get(position).getMname());
		// Only the code is shown on this line, without stock.
		returnViewHolder.numberText.setText("编号：" + this.items.get(position).getMnumber());
		// Empty specs are shown as "默认", so an empty spec1 with spec2 "42" reads "默认/42".
		String spec1 = StringUtils.isEmpty(this.items.get(position).getMspec1()) ? "默认" : this.items.get(position).getMspec1();
		String spec2 = StringUtils.isEmpty(this.items.get(position).getMspec2()) ? "默认" : this.items.get(position).getMspec2();
		returnViewHolder.selectText.setText(spec1 + "/" + spec2);
		// The price string is split at its first dot; the part before it is parsed as a long and
		// passed through StringUtils.formatNumber, then the dot and fraction are added back, so
		// "2500.75" shows as "￥" + formatNumber(2500) + ".75".
		String price = this.items.get(position).getPrice() + "";
		returnViewHolder.priceText.setText("￥" + StringUtils.formatNumber(Long.parseLong(price.substring(0, price.indexOf(".")))) + price.substring(price.indexOf(".")));
		returnViewHolder.numText.setText("x" + this.items.get(position).getAmount() + this.items.get(position).getPacking());

		// The stocked count is hidden on every row of this list.
		returnViewHolder.sendedText.setVisibility(View.GONE);
		returnViewHolder.udateText.setText(this.items.get(position).getUdate());
		// Every branch sets the edit row and each button explicitly, because a recycled holder may
		// come from a row in the other state.
		if (this.editable) {
			// For saved rows the flags given to onDetailSelectChanged are (false, false) for edit
			// and (false, true) for copy; delete goes through showConfirm type 0.
			if (!this.items.get(position).isNew()) {
				returnViewHolder.editLayout.setVisibility(View.VISIBLE);
				returnViewHolder.cancelText.setVisibility(View.VISIBLE);
				returnViewHolder.changeText.setVisibility(View.GONE);
				returnViewHolder.editText.setVisibility(View.VISIBLE);
				returnViewHolder.copyText.setVisibility(View.VISIBLE);
				// Each handler keeps the position it was bound with until the row is bound
				// again.
				returnViewHolder.editText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						activity.onDetailSelectChanged(items.get(position), false, false, position);
					}
				});
				returnViewHolder.cancelText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						showConfirm(0, position);
					}
				});
				returnViewHolder.copyText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						activity.onDetailSelectChanged(items.get(position), false, true, position);
					}
				});
			} else {
				returnViewHolder.editLayout.setVisibility(View.VISIBLE);
				returnViewHolder.editText.setVisibility(View.GONE);
				returnViewHolder.changeText.setVisibility(View.VISIBLE);
				returnViewHolder.copyText.setVisibility(View.GONE);
				returnViewHolder.cancelText.setVisibility(View.VISIBLE);
				// A new row's delete uses type 1, so confirming calls removeProduct instead of
				// deleteProductDetail.
				returnViewHolder.cancelText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						showConfirm(1, position);
					}
				});
				// Change on a new row passes (true, false) to onDetailSelectChanged.
				returnViewHolder.changeText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						activity.onDetailSelectChanged(items.get(position), true, false, position);
					}
				});
			}
		} else {
			returnViewHolder.editLayout.setVisibility(View.GONE);
		}
		// The remark field shows only when the remark is non-empty and is hidden otherwise, which
		// resets recycled rows.
		if (!StringUtils.isEmpty(this.items.get(position).getRemark())) {
			returnViewHolder.remarkText.setText(this.items.get(position).getRemark());
			returnViewHolder.remarkText.setVisibility(View.VISIBLE);
		} else {
			returnViewHolder.remarkText.setVisibility(View.GONE);
		}
	}

	public ProductListForReturnAdapter.ReturnViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// Reuses the material row layout, so the holder looks up the same child ids.
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_list_for_material, viewGroup, false);
		ProductListForReturnAdapter.ReturnViewHolder returnViewHolder = new ProductListForReturnAdapter.ReturnViewHolder(view);
		// Click handlers are attached only if a listener already exists when the holder is
		// created; setting one later leaves existing holders without handlers.
		if (this.listener != null) {
			view.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View view) {
					ProductListForReturnAdapter.this.listener.onItemClick(view);
				}
			});
			view.setOnLongClickListener(new android.view.View.OnLongClickListener() {
				public boolean onLongClick(View view) {
					ProductListForReturnAdapter.this.listener.onItemLongClick(view);
					// Returning true consumes the long press, so the click handler does not also
					// fire.
					return true;
				}
			});
		}
		return returnViewHolder;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void setItemClickListener(ProductListForReturnAdapter.ReturnItemActionListener returnItemActionListener) {
		this.listener = returnItemActionListener;
	}

	public void setActivity(MaterialReturnDetailActivity returnDetailActivity) {
		this.activity = returnDetailActivity;
	}

	/**
	 * Keeps the given list by reference with no refresh call, so the caller must notify the
	 * adapter itself.
	 */
	public void setItems(List<MaterialDetailBean.DetailBean> list) {
		this.items = list;
	}

	/**
	 * Caches each child view of one inflated row so that binding does not search the view tree
	 * again.
	 */
	static class ReturnViewHolder extends RecyclerView.ViewHolder {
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

		public ReturnViewHolder(View view) {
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
	 * Callbacks get the tapped row's root view rather than an index.
	 */
	public interface ReturnItemActionListener {
		void onItemClick(View view);

		void onItemLongClick(View view);
	}
}
