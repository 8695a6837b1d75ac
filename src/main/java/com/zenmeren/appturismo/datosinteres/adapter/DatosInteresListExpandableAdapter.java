/*
 * Backs a two-level expandable list in which each group is a contact entity and each child is one
 * of that entity's contact info entries. populateAdapter has to run before the list is shown: it
 * loads every entity sorted by the table's columnName column and builds a map from each entity to
 * its contact infos. Every group and child lookup then reads those two structures by position.
 * Group rows show a name and icon, and child rows show a label and value. Divider visibility
 * switches on the group's expanded state or on whether a child is the group's last.
 */
package com.zenmeren.appturismo.datosinteres.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import com.zenmeren.appturismo.AppTurismoApplication;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.custom.Appin2TextView;
import com.zenmeren.appturismo.model.ContactEntity;
import com.zenmeren.appturismo.model.ContactEntityContactInfo;
import com.zenmeren.appturismo.model.ContactEntityTable;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;
import java.util.HashMap;

public class DatosInteresListExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Groups in display order, so the index of an entity here is its group position.
     */
    private ArrayList<ContactEntity> m_alContactEntities;
    private Context m_Context;

    /**
     * Keyed by the entity objects themselves, so each lookup relies on ContactEntity's equals and
     * hashCode to find the children stored for that group.
     */
    private HashMap<ContactEntity, ArrayList<ContactEntityContactInfo>> m_hashContactInfos;

    public DatosInteresListExpandableAdapter(Context context) {
        super();
        m_alContactEntities = new ArrayList<>();
        m_Context = context;
        m_hashContactInfos = new HashMap<>();
    }

    /**
     * Clears and rebuilds both collections from the table. It does not notify the list itself, so
     * the caller must refresh the view after repopulating.
     */
    public void populateAdapter() {
        m_alContactEntities.clear();
        m_hashContactInfos.clear();

        Criteria args = new Criteria(ContactEntityTable.getCurrent());
        args.setOrderBy(ContactEntityTable.getCurrent().columnName, true);
        m_alContactEntities.addAll(ContactEntityTable.getCurrent().findWithCriteria(args));

        for (ContactEntity ce : m_alContactEntities) {
            // Children are read once per entity here, and every later child lookup goes through
            // this map rather than back to the entity.
            m_hashContactInfos.put(ce, ce.getContactEntityContactInfos());
        }
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        ContactEntity catalog = m_alContactEntities.get(groupPosition);
        if (catalog != null) {
            ArrayList<ContactEntityContactInfo> alsub = new ArrayList<>(m_hashContactInfos.get(catalog));
            // An out-of-range child position returns null instead of throwing; for example, a
            // group with 3 infos asked for childPosition 3 gives null.
            if (alsub.size() > 0 && childPosition < alsub.size()) {
                return alsub.get(childPosition);
            }
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        ContactEntity catalog = m_alContactEntities.get(groupPosition);
        if (catalog != null) {
            ArrayList<ContactEntityContactInfo> alsub = new ArrayList<>(m_hashContactInfos.get(catalog));
            if (alsub.size() > 0 && childPosition < alsub.size()) {
                // The id is the info's hashCode widened to long, and 0 is returned for an
                // out-of-range child.
                return alsub.get(childPosition).hashCode();
            }
        }
        return 0;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View target, ViewGroup parent) {

        StringViewHolder vh;

        // A recycled row is reused only when it carries a child holder, so a recycled group row,
        // tagged with ContactEntityViewHolder, is replaced by a freshly inflated one.
        if (target != null && target.getTag() instanceof StringViewHolder) {
            vh = (StringViewHolder) target.getTag();
        } else {
            target = ((LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.transporte_child_list_item, null);
            vh = new StringViewHolder();
            vh.lineTitle = (Appin2TextView) target.findViewById(R.id.tcli_name);
            vh.lineText = (Appin2TextView) target.findViewById(R.id.tcli_descripcion);
            vh.divider = target.findViewById(R.id.tcli_child_separator);
            vh.fakeDivider = target.findViewById(R.id.tcli_group_divider_fake);
            target.setTag(vh);
        }

        // If this is null, a recycled row keeps the text and divider state it had before.
        ContactEntityContactInfo itemData = (ContactEntityContactInfo) getChild(groupPosition, childPosition);

        if (itemData != null) {
            vh.lineTitle.setText(StringUtils.getStringNullSafe(itemData.getLabel()));
            vh.lineText.setText(StringUtils.getStringNullSafe(itemData.getValue()));
            // Only the last child hides the real separator and shows the fake one instead; with 4
            // children, position 3 gets the fake divider.
            if (childPosition == getChildrenCount(groupPosition) - 1) {
                vh.divider.setVisibility(View.GONE); // Last
                vh.fakeDivider.setVisibility(View.VISIBLE);
            } else {
                vh.divider.setVisibility(View.VISIBLE);
                vh.fakeDivider.setVisibility(View.GONE);
            }
        }

        return target;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ContactEntity catalog = m_alContactEntities.get(groupPosition);
        int count = 0;
        if (catalog != null) {
            // The count is the size of the list stored for the entity at population time.
            ArrayList<ContactEntityContactInfo> alsub = new ArrayList<>(m_hashContactInfos.get(catalog));
            if (alsub != null) {
                count = alsub.size();
            }
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        Object returnValue = null;
        // Positions past the end give null instead of an exception.
        if (groupPosition < m_alContactEntities.size()) {
            returnValue = m_alContactEntities.get(groupPosition);
        }
        return returnValue;
    }

    @Override
    public int getGroupCount() {
        return m_alContactEntities.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        long id = 0;
        // The id comes from the entity's hashCode, and 0 is used for a missing entity.
        if (groupPosition < m_alContactEntities.size() && m_alContactEntities.get(groupPosition) != null)
            id = m_alContactEntities.get(groupPosition).hashCode();
        return id;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View target, ViewGroup parent) {

        ContactEntityViewHolder vh;

        // As in getChildView, only a row tagged with the group holder is reused.
        if (target != null && target.getTag() instanceof ContactEntityViewHolder) {
            vh = (ContactEntityViewHolder) target.getTag();
        } else {
            target = ((LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.transporte_group_list_item, null);
            vh = new ContactEntityViewHolder();
            vh.icon = (ImageView) target.findViewById(R.id.tgli_icon);
            vh.name = (Appin2TextView) target.findViewById(R.id.tgli_name);
            vh.divider = target.findViewById(R.id.tgli_group_divider);
            target.setTag(vh);
        }

        ContactEntity itemData = (ContactEntity) getGroup(groupPosition);

        if (itemData != null) {
            vh.name.setText(StringUtils.getStringNullSafe(itemData.getName()));
            // The icon value is passed to the application's shared image loader, which fills the
            // ImageView.
            AppTurismoApplication.getInstance().getImageLoader().displayImage(itemData.getIcon(), vh.icon);
        }


        // The divider is shown only while the group is collapsed.
        if (isExpanded) {
            vh.divider.setVisibility(View.GONE);
        } else {
            vh.divider.setVisibility(View.VISIBLE);
        }

        return target;
    }


    @Override
    public boolean hasStableIds() {
        // False, because ids come from hashCode and are not promised to stay the same across
        // repopulation.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static class ContactEntityViewHolder {
        Appin2TextView name;
        ImageView icon;
        View divider;
    }

    private static class StringViewHolder {
        Appin2TextView lineTitle;
        Appin2TextView lineText;
        View divider;
        View fakeDivider;
    }

}
