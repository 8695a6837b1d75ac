/*
 * Builds the side menu shown in an expandable list, where each group is a fixed app option or a
 * top-level category from the database, and each group maps to its own list of subcategories.
 * populateAdapter runs a query for root categories ordered by position. It places them after the
 * routes option and before the favourites option, then fills the map from every group to its
 * children. Selection is kept as positions: iSelectedOption indexes groups and iSelectedSuboption
 * indexes children, and both view builders read them to choose a row background. The string-based
 * setters turn option keys or names into those positions.
 */
package com.zenmeren.appturismo.activities.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenmeren.appturismo.AppTurismoAppFontManager;
import com.zenmeren.appturismo.AppTurismoApplication;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.custom.Appin2TextView;
import com.zenmeren.appturismo.custom.FakePOICategory;
import com.zenmeren.appturismo.model.POICategory;
import com.zenmeren.appturismo.model.POICategoryTable;
import com.zenmeren.appturismo.util.Appin2StaticResources;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;
import java.util.HashMap;

public class MenuLateralAdapter extends BaseExpandableListAdapter {

    private Context m_Context;
    /**
     * Groups in display order; the selection and expansion integers are indexes into this list, so
     * they refer to different items once it is rebuilt.
     */
    private ArrayList<FakePOICategory> m_secciones = new ArrayList<>();
    /**
     * Keyed by the same FakePOICategory instances held in m_secciones; after populateAdapter every
     * group has an entry, which getChild and getChildrenCount depend on.
     */
    private HashMap<FakePOICategory, ArrayList<POICategory>> m_subseccionesPOI = new HashMap<>();

    /**
     * Starts at 0, which is the routes option because populateAdapter adds it first.
     */
    private int iSelectedOption = 0;
    /**
     * -1 means no child is highlighted. Only an index is stored, so getChildView highlights the
     * child at this index in whichever group it is drawing.
     */
    private int iSelectedSuboption = -1;
    private int iGroupExpanded = -1;

    public MenuLateralAdapter(Context context) {
        super();

        m_Context = context;

        // Filled before the list asks for counts, so getGroupCount is valid from the start.
        populateAdapter();
    }

    public void populateAdapter() {
        // Clearing both collections lets repeated calls rebuild the menu rather than append
        // duplicates.
        m_secciones.clear();
        m_subseccionesPOI.clear();


        Criteria criteria = new Criteria(POICategoryTable.getCurrent());
        // A null parent id keeps only root categories, and ordering by position fixes their order
        // between routes and favourites.
        criteria.addWhereIsNull(POICategoryTable.getCurrent().columnParentId);
        criteria.setOrderBy(POICategoryTable.getCurrent().columnPosition, true);

        // Primero cargamos todas las categorías que no sean subcategorías
        ArrayList<POICategory> subcategorias = new ArrayList<>(POICategoryTable.getCurrent().findWithCriteria(criteria));

        // RUTAS
        m_secciones.add(new FakePOICategory("OPTION_RUTAS", Appin2StaticResources.getInstance().getMenuIcons().get("OPTION_RUTAS"), true));

        // CATEGORIAS
        for (POICategory pc : subcategorias) {
            // Root categories with no children are left out of the menu entirely.
            if (pc.getPoiCategoryChuldrenCount() != 0) {
                m_secciones.add(new FakePOICategory(pc));
            }
        }

        // FAVORITOS
        m_secciones.add(new FakePOICategory("OPTION_FAVORITOS", Appin2StaticResources.getInstance().getMenuIcons().get("OPTION_FAVORITOS"), true));

        // AGENDA
        m_secciones.add(new FakePOICategory("OPTION_AGENDA", Appin2StaticResources.getInstance().getMenuIcons().get("OPTION_AGENDA"), true));

        // POSTAL
        m_secciones.add(new FakePOICategory("OPTION_POSTAL", Appin2StaticResources.getInstance().getMenuIcons().get("OPTION_POSTAL"), false));

        // TIEMPO
        m_secciones.add(new FakePOICategory("OPTION_TIEMPO", Appin2StaticResources.getInstance().getMenuIcons().get("OPTION_TIEMPO"), true));

        // QR
        m_secciones.add(new FakePOICategory("OPTION_QR", Appin2StaticResources.getInstance().getMenuIcons().get("OPTION_QR"), false));

        // RA
        m_secciones.add(new FakePOICategory("OPTION_RA", Appin2StaticResources.getInstance().getMenuIcons().get("OPTION_RA"), false));

        // TRANSPORTE
        m_secciones.add(new FakePOICategory("OPTION_TRANSPORTE", Appin2StaticResources.getInstance().getMenuIcons().get("OPTION_TRANSPORTE"), true));

        //DATOS DE INTERES
        m_secciones.add(new FakePOICategory("OPTION_DATOS_INTERES", Appin2StaticResources.getInstance().getMenuIcons().get("OPTION_DATOS_INTERES"), true));

        // CONFIG
        m_secciones.add(new FakePOICategory("OPTION_CONFIGURACION", Appin2StaticResources.getInstance().getMenuIcons().get("OPTION_CONFIGURACION"), true));

        // Ahora cargamos sus subcategorías.
        for (FakePOICategory fpc : m_secciones) {
            // Database categories get their children. Fixed options get an empty list, so
            // getChildrenCount reports 0 for them and they show no children.
            if (fpc.isRealCategory()) {
                m_subseccionesPOI.put(fpc, fpc.getChildrenCategories());
            } else {
                m_subseccionesPOI.put(fpc, new ArrayList<POICategory>());
            }
        }

        // Writes each group's option key to standard output between the two markers, in display
        // order.
        System.out.println("MENU");
        for (FakePOICategory fpc : m_secciones) {
            System.out.println(fpc.getOption());
        }
        System.out.println("MENU FIN");
    }

    public String getItemSelectedOption() {
        // Returns the selected group's name, or an empty string when the index is -1.
        return iSelectedOption != -1 ? m_secciones.get(iSelectedOption).getName() : "";
    }

    public boolean getItemSelectedOptionHasSubcategories() {
        return iSelectedOption != -1 ? m_secciones.get(iSelectedOption).isRealCategory() : false;
    }

    public int getItemSelectedPosition() {
        return iSelectedOption;
    }

    public void setItemSelectedPosition(int position) {
        // getGroup throws for a position outside the list before the null check is reached. An
        // item that is not selectable leaves the current selection unchanged.
        FakePOICategory item = (FakePOICategory) getGroup(position);
        if (item != null && item.isSelectable())
            iSelectedOption = position;
    }

    public int getItemSelectedSubPosition() {
        return iSelectedSuboption;
    }

    public void setItemSelectedSubPosition(int position) {
        iSelectedSuboption = position;
    }

    /**
     * Looks up the group by option key, then the child by name, both case-insensitively. Only the
     * child's index is stored. If no child name matches, the current sub-selection stays.
     */
    public void setItemSelectedSubPosition(String option, String suboption) {

        int index = -1;

        FakePOICategory fpc = null;
        int i=0;
        for (i = 0; i < m_secciones.size(); i++) {
            fpc = m_secciones.get(i);
            if (fpc.getOption().equalsIgnoreCase(option))
                break;
        }
        if (fpc != null) {
            i = 0;
            for (POICategory pc : m_subseccionesPOI.get(fpc)) {
                if (pc.getName().equalsIgnoreCase(suboption)) {
                    index = i;
                    break;
                }
                i++;
            }
        }
        if (index != -1)
            setItemSelectedSubPosition(index);
    }

    public void setItemSelectedPosition(String option) {

        int index = -1;

        // The first group whose option key matches case-insensitively wins. The index then passes
        // through the selectable check in setItemSelectedPosition, so a match can still be
        // ignored.
        for (int i = 0; i < m_secciones.size(); i++) {
            FakePOICategory fpc = m_secciones.get(i);
            if (fpc.getOption().equalsIgnoreCase(option)) {
                index = i;
                break;
            }
        }

        if (index != -1)
            setItemSelectedPosition(index);
    }

    public void setExpandGroupPosition(int position) {
        iGroupExpanded = position;
    }

    public int getExpandGroupPosition() {
        return iGroupExpanded;
    }

    /**
     * Caches the row's views on the row itself, so a recycled row skips the findViewById lookups.
     * Group rows and child rows share this holder and layout, so either kind can be reused for the
     * other.
     */
    private static class MenuItemViewHolder {
        RelativeLayout root;
        ImageView icon;
        Appin2TextView title;
        Appin2TextView num;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Works on a copy of the child list. It returns null instead of throwing when
        // childPosition is past the end, for example index 3 in a group with 3 children.
        ArrayList<POICategory> categorias = new ArrayList<>(m_subseccionesPOI.get(m_secciones.get(groupPosition)));
        return categorias.size() > 0 && childPosition < categorias.size() ? categorias.get(childPosition) : null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        ArrayList<POICategory> categorias = new ArrayList<>(m_subseccionesPOI.get(m_secciones.get(groupPosition)));
        // The child's hashCode is used as its id, or 0 when out of range; this is allowed because
        // hasStableIds reports false.
        return categorias.size() > 0 && childPosition < categorias.size() ? categorias.get(childPosition).hashCode() : 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        MenuItemViewHolder holder;
        // Only rows tagged with this holder are reused; any other view is replaced with a freshly
        // inflated one.
        if (convertView != null && convertView.getTag() instanceof MenuItemViewHolder) {
            holder = (MenuItemViewHolder) convertView.getTag();
        } else {
            LayoutInflater inflater = (LayoutInflater) m_Context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.appin2_menu_lateral_item, null);

            holder = new MenuItemViewHolder();

            holder.root = (RelativeLayout) convertView.findViewById(R.id.amli_root);
            holder.icon = (ImageView) convertView.findViewById(R.id.amli_icon);
            holder.title = (Appin2TextView) convertView.findViewById(R.id.amli_title);
            holder.title.setTypeface(AppTurismoAppFontManager.getInstance().getFjallaOneRegular());
            holder.num = (Appin2TextView) convertView.findViewById(R.id.amli_num);

            convertView.setTag(holder);
        }

        POICategory menuOption = (POICategory) getChild(groupPosition, childPosition);

        // Compared only with the child index. For example, with iSelectedSuboption 1, the second
        // child of any expanded group gets the selected background.
        if (childPosition == iSelectedSuboption)
            holder.root.setBackgroundResource(R.drawable.bg_menulat_selected);
        else
            holder.root.setBackgroundResource(R.drawable.bg_menulat_subseccion_selector);

        holder.title.setText(StringUtils.getStringNullSafe(menuOption.getName()));

        // Child icons always come from the image loader using the category's selected-state icon,
        // never from a local file.
        AppTurismoApplication.getInstance().getImageLoader().displayImage(menuOption.getIconSelected(), holder.icon);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        FakePOICategory parent = m_secciones.get(groupPosition);

        // The map lookup depends on populateAdapter having added an entry for every group; a
        // missing key would make size() throw.
        return (parent != null) ? m_subseccionesPOI.get(parent).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return m_secciones.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return m_secciones.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return m_secciones.get(groupPosition).hashCode();
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        MenuItemViewHolder holder;
        if (convertView != null && convertView.getTag() instanceof MenuItemViewHolder) {
            holder = (MenuItemViewHolder) convertView.getTag();
        } else {
            LayoutInflater inflater = (LayoutInflater) m_Context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.appin2_menu_lateral_item, null);

            holder = new MenuItemViewHolder();

            holder.root = (RelativeLayout) convertView.findViewById(R.id.amli_root);
            holder.icon = (ImageView) convertView.findViewById(R.id.amli_icon);
            holder.title = (Appin2TextView) convertView.findViewById(R.id.amli_title);
            holder.title.setTypeface(AppTurismoAppFontManager.getInstance().getFjallaOneRegular());
            holder.num = (Appin2TextView) convertView.findViewById(R.id.amli_num);

            convertView.setTag(holder);
        }

        FakePOICategory menuOption = (FakePOICategory) getGroup(groupPosition);

        // A selected group gets the highlighted background; every other group gets the normal
        // selector, which a recycled row needs so it does not keep a stale highlight.
        if (groupPosition == iSelectedOption)
            holder.root.setBackgroundResource(R.drawable.bg_menulat_selected);
        else
            holder.root.setBackgroundResource(R.drawable.bg_menulat_selector);

        holder.title.setText(menuOption.getName());

        // Database categories prefer a local icon file and fall back to the loader. Fixed options
        // use a bundled resource id.
        if ( menuOption.isRealCategory() )
        {
            if(menuOption.getCategoryIconFile() != null) {
                // Decodes the whole file at full size on the calling thread each time the row is
                // bound. decodeFile returns null for an unreadable file, which leaves the image
                // empty.
                Bitmap bm = BitmapFactory.decodeFile(menuOption.getCategoryIconFile().getAbsolutePath());
                holder.icon.setImageBitmap(bm);
            }
            else {
                AppTurismoApplication.getInstance().getImageLoader().displayImage(menuOption.getCategoryIcon(), holder.icon);
            }

        } else
            holder.icon.setImageResource(menuOption.getIconID());

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Tells the list that ids may change, since they are hash codes and positions shift when
        // the menu is rebuilt.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be clicked and selected.
        return true;
    }
}
