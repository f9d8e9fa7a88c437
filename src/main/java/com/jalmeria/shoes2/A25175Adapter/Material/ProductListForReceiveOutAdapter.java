/*
 * Shows the detail rows of a receive-out record in a RecyclerView as read-only. Binding fills in
 * the name, code, spec, price, quantity, date and remark, and hides the edit buttons and the
 * stocked count on every row. Rows use the same layout as the material order list but bind
 * OutRecordDetailBean.DetailBean items. A ReceiveOutDetailActivity and a MaterialInDetailActivity
 * can each be attached through their own setter; this class only stores and returns them. The item
 * list is shared with the caller by reference through setItems and getItems.
 */
package com.jalmeria.shoes2.A25175Adapter.Material;

import android.app.Dialog;
import android.content.Context;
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
import com.jalmeria.shoes2.A25175Activity.Employee.Material.MaterialInDetailActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.ReceiveOutDetailActivity;
import com.jalmeria.shoes2.A25175Bean.Material.OutRecordDetailBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

public class ProductListForReceiveOutAdapter extends RecyclerView.Adapter<ProductListForReceiveOutAdapter.ReceiveOutViewHolder> {
	private Context context;
	private ReceiveOutDetailActivity receiveOutActivity;
	private MaterialInDetailActivity materialInActivity;
	/**
	 * Starts empty, so no rows appear until setItems is called.
	 */
	private List<OutRecordDetailBean.DetailBean> items = new ArrayList();
	/**
	 * Stored and returned by isEditable, but binding does not read it; the edit row stays hidden
	 * either way.
	 */
	private boolean editable = false;
	private ProductListForReceiveOutAdapter.ReceiveOutItemActionListener listener;
	private int companyUnit;
	private String jianUnit;
	private String shuangUnit;
	private Dialog dialog;
	private View rootView;

	/**
	 * Reads three preference values with fallback defaults; this constructor does not build a
	 * dialog.
	 */
	public ProductListForReceiveOutAdapter(Context context) {
		this.context = context;
		companyUnit = SpUtils.get(context).getInt("company_unit", 0);
		jianUnit = SpUtils.get(this.context).getString("jian", "件");
		shuangUnit = SpUtils.get(this.context).getString("shuang", "双");
	}

	public MaterialInDetailActivity getMaterialInActivity() {
		return materialInActivity;
	}

	public ReceiveOutDetailActivity getReceiveOutActivity() {
		return receiveOutActivity;
	}

	public List<OutRecordDetailBean.DetailBean> getItems() {
		return items;
	}

	public boolean isEditable() {
		return this.editable;
	}

	public void onBindViewHolder(ProductListForReceiveOutAdapter.ReceiveOutViewHolder receiveOutViewHolder, final int position) {
		receiveOutViewHolder.nameText.setText(this.items.get(position).getMname());
		// The code line here shows only the code, with no stock figure.
		receiveOutViewHolder.numberText.setText("编号：" + this.items.get(position).getMnumber());
		String spec1 = StringUtils.isEmpty(this.items.get(position).getMspec1()) ? "默认" : this.items.get(position).getMspec1();
		String spec2 = StringUtils.isEmpty(this.items.get(position).getMspec2()) ? "默认" : this.items.get(position).getMspec2();
		receiveOutViewHolder.selectText.setText(spec1 + "/" + spec2);
		// The price is split at its first dot: the integer part is formatted by
		// StringUtils.formatNumber and the fraction is added back as it is, so "88.0" shows as "￥"
		// + formatNumber(88) + ".0".
		String price = this.items.get(position).getPrice() + "";
		receiveOutViewHolder.priceText.setText("￥" + StringUtils.formatNumber(Long.parseLong(price.substring(0, price.indexOf(".")))) + price.substring(price.indexOf(".")));
		receiveOutViewHolder.numText.setText("x" + this.items.get(position).getAmount() + this.items.get(position).getPacking());
		// The stocked count is hidden on every bind, so recycled rows never show it.
		receiveOutViewHolder.sendedText.setVisibility(View.GONE);
		receiveOutViewHolder.udateText.setText(this.items.get(position).getUdate());
		// The edit row is hidden unconditionally, so this list offers no row actions.
		receiveOutViewHolder.editLayout.setVisibility(View.GONE);
		// An empty remark hides the field so that a recycled row does not keep an old remark.
		if (!StringUtils.isEmpty(this.items.get(position).getRemark())) {
			receiveOutViewHolder.remarkText.setText(this.items.get(position).getRemark());
			receiveOutViewHolder.remarkText.setVisibility(View.VISIBLE);
		} else {
			receiveOutViewHolder.remarkText.setVisibility(View.GONE);
		}
	}

	public ProductListForReceiveOutAdapter.ReceiveOutViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// Inflates the shared product_list_for_material layout, so the holder finds the same child
		// ids as in the material order list.
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_list_for_material, viewGroup, false);
		ProductListForReceiveOutAdapter.ReceiveOutViewHolder receiveOutViewHolder = new ProductListForReceiveOutAdapter.ReceiveOutViewHolder(view);
		// Click handlers are added only if setItemActionListener ran before this holder was
		// created.
		if (this.listener != null) {
			view.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View view) {
					ProductListForReceiveOutAdapter.this.listener.onItemClick(view);
				}
			});
			view.setOnLongClickListener(new android.view.View.OnLongClickListener() {
				public boolean onLongClick(View view) {
					ProductListForReceiveOutAdapter.this.listener.onItemLongClick(view);
					// Returning true consumes the long press, so no ordinary click follows it.
					return true;
				}
			});
		}
		return receiveOutViewHolder;
	}

	public int getItemCount() {
		return this.items.size();
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void setItemActionListener(ProductListForReceiveOutAdapter.ReceiveOutItemActionListener receiveOutItemActionListener) {
		this.listener = receiveOutItemActionListener;
	}

	public void setMaterialInActivity(MaterialInDetailActivity materialInDetailActivity) {
		this.materialInActivity = materialInDetailActivity;
	}

	public void setReceiveOutActivity(ReceiveOutDetailActivity receiveOutDetailActivity) {
		this.receiveOutActivity = receiveOutDetailActivity;
	}

	/**
	 * Keeps the caller's list itself, not a copy, and triggers no refresh.
	 */
	public void setItems(List<OutRecordDetailBean.DetailBean> list) {
		this.items = list;
	}

	/**
	 * Looks up every child id of the row layout once, when the holder is created.
	 */
	static class ReceiveOutViewHolder extends RecyclerView.ViewHolder {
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

		public ReceiveOutViewHolder(View view) {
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
	 * Both callbacks receive the row's root view; the listener must work out the row from that
	 * view.
	 */
	public interface ReceiveOutItemActionListener {
		void onItemClick(View view);

		void onItemLongClick(View view);
	}
}
