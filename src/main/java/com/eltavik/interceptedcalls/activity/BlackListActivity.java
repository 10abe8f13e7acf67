/*
 * Shows the stored blacklist in a list. The user can add numbers through AddBlackActivity, rename
 * or delete one entry from a per-row dialog, or delete several at once in an edit mode. The
 * activity's list field is the same object the adapter reads. refreshList therefore reloads it
 * from DataManager in place and notifies the adapter, on every resume and after each change. The
 * isEditMode flag is read by the adapter's rows, the select-all helpers and the delete
 * confirmation, so each behaves differently depending on the mode. Rows are identified to
 * DataManager by their phone number.
 */
package com.eltavik.interceptedcalls.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.lafonapps.common.base.BaseActivity;
import com.necer.ndialog.NDialog;
import com.eltavik.interceptedcalls.R;
import com.eltavik.interceptedcalls.database.DataManager;
import com.eltavik.interceptedcalls.model.BlackListInfo;
import com.eltavik.interceptedcalls.model.BlackListModel;
import com.eltavik.interceptedcalls.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class BlackListActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "BlackListActivity";
    private RelativeLayout rl_back;
    private TextView txt_title, txt_edit;
    /**
     * Filled only by refreshList and handed by reference to the adapter, so clearing and refilling
     * it here changes what the list view shows after notifyDataSetChanged.
     */
    private List<BlackListInfo> list = new ArrayList<>();
    private LinearLayout ll_bottom;
    private RelativeLayout rl_selected, rl_delete;
    private TextView txt_selected;
    /**
     * True while the bottom bar is shown; rows then show check boxes, and a tap toggles a row's
     * check instead of opening the rename/delete dialog.
     */
    private boolean isEditMode = false;
    /**
     * Tracks which label the select-all button currently shows, so each tap alternates between
     * checking and unchecking every row.
     */
    private boolean isAllSelected = false;
    private BlackNumBaseAdapter adapter;
    private ListView listView;
    private FloatingActionButton fab;

    private LinearLayout bannerViewContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_blacklist);
        init();
        initListener();

    }

    /**
     * Looks up the views and binds the adapter to the still-empty list; rows appear once onResume
     * calls refreshList.
     */
    private void init() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);

        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText(getString(R.string.blacklist));

        txt_edit = (TextView) findViewById(R.id.txt_done);
        txt_edit.setVisibility(View.VISIBLE);
        // The header's done view is reused as the edit/finish toggle handled in onClick.
        txt_edit.setText(getString(R.string.edit));

        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);

        rl_selected = (RelativeLayout) findViewById(R.id.rl_selected);
        rl_delete = (RelativeLayout) findViewById(R.id.rl_delete);
        txt_selected = (TextView) findViewById(R.id.all_selected);

        listView = (ListView) findViewById(R.id.list_black);
        adapter = new BlackNumBaseAdapter(list);
        listView.setAdapter(adapter);

        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bundle is empty; request code 1 is what onActivityResult matches to save the
                // returned entry.
                Intent intent = new Intent(BlackListActivity.this, AddBlackActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }

        });


    }

    private void initListener() {
        rl_back.setOnClickListener(this);
        txt_edit.setOnClickListener(this);
        rl_selected.setOnClickListener(this);
        rl_delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.txt_done:
                // Edit mode is entered only when there is at least one row; otherwise a toast is
                // shown and the mode stays off.
                if (list.size() > 0) {
                    editList();
                } else {
                    Toast.makeText(this, getString(R.string.no_black_list), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.rl_selected:
                // The label and flag flip even outside edit mode, but the two helpers change
                // checks only in edit mode.
                if (!isAllSelected) {
                    txt_selected.setText(getString(R.string.cancel_selected));
                    isAllSelected = true;
                    btnSelectAllList();
                } else {
                    txt_selected.setText(getString(R.string.all_selected));
                    isAllSelected = false;
                    btnNoList();
                }
                break;
            case R.id.rl_delete:
                // Collects one entry per checked row; only the count is used, to choose between
                // the confirm dialog and the tip toast.
                List<Boolean> status = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChecked()) {
                        status.add(list.get(i).isChecked());
                    }
                }
                if (status.size() > 0) {
                    // The position is not read in edit mode, because the confirm path then
                    // deletes all checked rows.
                    tipsDialog(0);
                } else {
                    Toast.makeText(this, getString(R.string.check_tips), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected ViewGroup getBannerViewContainer() {
        // Looks the container up once and caches it, so later calls return the same view without
        // another lookup.
        if (bannerViewContainer == null) {
            bannerViewContainer = (LinearLayout) findViewById(R.id.banner_view_container);
        }
        return bannerViewContainer;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also covers the first display, since onCreate leaves the list empty.
        refreshList();
    }

    private void editList() {
        if (!isEditMode) {
            edit();
            // Reserves 48dp under the list while the bottom bar is visible; the padding is removed
            // again on leaving edit mode.
            listView.setPadding(0, 0, 0, DensityUtil.dip2px(this,48));
        } else {
            done();
            listView.setPadding(0, 0, 0, 0);
        }
        // Redraws the rows so they show or hide their check boxes for the new mode.
        adapter.notifyDataSetChanged();
    }

    private void edit() {
        isEditMode = true;
        txt_edit.setText(getString(R.string.finish));
        ll_bottom.setVisibility(View.VISIBLE);
        fab.setVisibility(View.INVISIBLE);
    }

    private void done() {
        isEditMode = false;
        txt_edit.setText(getString(R.string.edit));
        ll_bottom.setVisibility(View.GONE);
        fab.setVisibility(View.VISIBLE);
        txt_selected.setText(getString(R.string.all_selected));
        isAllSelected = false;
        // Clears every check so a later edit session starts with nothing selected.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChecked(false);
        }
    }


    //勾选所有条目（仅编辑模式下）
    public void btnSelectAllList() {
        if (isEditMode) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setChecked(true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    //取消勾选所有条目（仅编辑模式下）
    public void btnNoList() {
        if (isEditMode) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setChecked(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing outside edit mode; in edit mode it deletes each checked row by passing its
     * phone number to deleteById, then reloads the list.
     */
    public void btnOperateList() {
        List<String> ids = new ArrayList<>();
        if (isEditMode) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isChecked()) {
                    ids.add(list.get(i).getBlackPhone());
                }
            }
            for (int i = 0; i < ids.size(); i++) {
                DataManager.getInstance().deleteById(ids.get(i));
            }
            // The deleted rows disappear from the view only after this reload.
            refreshList();
        }
    }


    private void refreshList() {
        // The same list object is cleared and refilled rather than replaced, because the adapter
        // keeps a reference to it.
        List<BlackListInfo> blackListInfoList = DataManager.getInstance().getBlackList();
        list.clear();
        list.addAll(blackListInfoList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the add screen started by the button is handled; the entry
        // comes back as a serializable under the key data and is saved with updateBlackInfo.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            BlackListModel blackListModel = (BlackListModel) bundle.getSerializable("data");
            DataManager.getInstance().updateBlackInfo(blackListModel);
            refreshList();
        }
    }

    /**
     * Reads rows straight from the list it is given and reads the activity's isEditMode each time
     * it builds a row.
     */
    class BlackNumBaseAdapter extends BaseAdapter {
        private List<BlackListInfo> blackListInfoList = new ArrayList<>();

        public BlackNumBaseAdapter(List<BlackListInfo> list) {
            blackListInfoList = list;
        }

        @Override
        public int getCount() {
            return blackListInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return blackListInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they shift when rows are deleted.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled views carry their ViewHolder in the tag, so the child lookups run only when
            // a new row is inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(BlackListActivity.this.
                        getApplicationContext()).inflate(R.layout.item_black_num, null);
                viewHolder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
                viewHolder.rl_img = (RelativeLayout) convertView.findViewById(R.id.rl_img);

                viewHolder.txt_name = (TextView) convertView.findViewById(R.id.tv_black_name);
                viewHolder.txt_phone = (TextView) convertView.findViewById(R.id.tv_black_num);
                viewHolder.img_selected = (ImageView) convertView.findViewById(R.id.img_check);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.txt_name.setText(blackListInfoList.get(position).getBlackName());
            viewHolder.txt_phone.setText(blackListInfoList.get(position).getBlackPhone());
            if (!blackListInfoList.get(position).isChecked()) {
                viewHolder.img_selected.setImageResource(R.mipmap.image_nor);
            } else {
                viewHolder.img_selected.setImageResource(R.mipmap.image_selected);
            }

            // Outside edit mode the check box is hidden and its image reset, whatever the row's
            // checked flag says.
            if (!isEditMode) {
                viewHolder.rl_img.setVisibility(View.GONE);
                viewHolder.img_selected.setImageResource(R.mipmap.image_nor);
            } else {
                viewHolder.rl_img.setVisibility(View.VISIBLE);
            }
            // The listener is bound again on every call because a recycled view may now show a
            // different position.
            viewHolder.click(position);

            return convertView;
        }

        private class ViewHolder {
            private RelativeLayout rl_item, rl_img;
            private TextView txt_phone, txt_name;
            private ImageView img_selected;


            /**
             * In edit mode a tap flips the row's checked flag and swaps the image directly,
             * without notifying the adapter; otherwise it opens the rename/delete dialog for that
             * position.
             */
            private void click(final int position) {
                rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isEditMode) {
                            if (!blackListInfoList.get(position).isChecked()) {
                                blackListInfoList.get(position).setChecked(true);
                                img_selected.setImageResource(R.mipmap.image_selected);
                            } else {
                                blackListInfoList.get(position).setChecked(false);
                                img_selected.setImageResource(R.mipmap.image_nor);
                            }
                        } else {
                            chooseDialog(position);
                        }
                    }
                });

            }

        }
    }

    /**
     * The order of the items array fixes the meaning of which: 0 opens the rename input, 1 the
     * delete confirmation.
     */
    private void chooseDialog(final int index) {
        new NDialog(this)
                .setItems(new String[]{getString(R.string.rename), getString(R.string.delete)})
                .setItemGravity(Gravity.CENTER)
                .setItemColor(Color.parseColor("#222222"))
                .setItemHeigh(50)
                .setItemSize(16)
                .setDividerHeigh(1)
                .setAdapter(null)
                .setDividerColor(Color.parseColor("#535353"))
                .setHasDivider(true)
                .setOnChoiceListener(new NDialog.OnChoiceListener() {
                    @Override
                    public void onClick(String item, int which) {
                        if (which == 0) {
                            inputDialog(index);
                        } else if (which == 1) {
                            tipsDialog(index);
                        }
                    }
                })
                .create(300)
                .show();
    }

    /**
     * Pre-fills the current name; only which == 1 stores the typed text via updateBlackName, keyed
     * by the row's phone number, and then reloads.
     */
    private void inputDialog(final int pos) {
        new NDialog(this)
                .setTitle(getString(R.string.rename))
                .setTitleSize(20)
                .setInputHintText(getString(R.string.rename_hint))
                .setInputHintTextColor(Color.parseColor("#535353"))
                .setInputText(list.get(pos).getBlackName())
                .setInputTextColor(Color.parseColor("#222222"))
                .setInputTextSize(16)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .setInputLineColor(Color.parseColor("#222222"))
                .setPositiveTextColor(Color.parseColor("#ff576f"))
                .setNegativeTextColor(Color.parseColor("#535353"))
                .setOnInputListener(new NDialog.OnInputListener() {
                    @Override
                    public void onClick(String inputText, int which) {
                        if (which == 1) {
                            DataManager.getInstance().updateBlackName(list.get(pos).getBlackPhone(), inputText);
                            refreshList();
                        }
                    }
                })
                .create(200)
                .show();
    }

    /**
     * Only which == 1 acts; any other button value leaves the list unchanged.
     */
    private void tipsDialog(final int pos) {
        new NDialog(this)
                .setTitle(getString(R.string.delete_black))
                .setTitleColor(Color.parseColor("#222222"))
                .setTitleSize(20)
                .setTitleCenter(false)
                .setNegativeTextColor(Color.parseColor("#535353"))
                .setPositiveTextColor(Color.parseColor("#ff576f"))
                .setButtonCenter(false)
                .setButtonSize(16)
                .setCancleable(true)
                .setOnConfirmListener(new NDialog.OnConfirmListener() {
                    @Override
                    public void onClick(int which) {
                        if (which == 1) {
                            if (isEditMode) {
                                // btnOperateList must run before editList: it works only while
                                // isEditMode is true, and editList, called in edit mode, switches
                                // the mode off through done.
                                btnOperateList();
                                editList();
                            } else {
                                // Outside edit mode just the tapped row is deleted, by its phone
                                // number, and the list is reloaded.
                                DataManager.getInstance().deleteById(list.get(pos).getBlackPhone());
                                refreshList();
                            }
                        }
                    }
                })
                .create(100)
                .show();
    }

}
