package com.cms.common.ui.component;

import com.cms.common.data.CmsDataModel;
import com.cms.common.data.CmsDataModelWrapper;
import com.cms.common.data.CodeValueDataModel;

import javax.swing.AbstractListModel;

/**
 * Implementation of the {@link ListModel}-interface intended for internal CMS-usage.
 * This model implements the {@link CmsDataModelWrapper}-interface meaning that it
 * also acts as a bridge between standard ListModel-components and generic 
 * CMS-treatment of {@link CmsDataModel}-implementations.
 *
 */
public class CmsListModel extends AbstractListModel implements CmsDataModelWrapper {
	private CmsDataModel model;
	
	@Override
	public int getSize() {
		// With no model set, the list is empty.
		return model == null ? 0 : model.getDataCount();
	}

	@Override
	public Object getElementAt(int index) {
		// Only a CodeValueDataModel yields elements; any other model gives null for every row.
		return model instanceof CodeValueDataModel ? ((CodeValueDataModel) model).getCodeValue(index) : null;
	}
	
	public void setDataModel( CmsDataModel model ){
		// Detach from the old model first so it stops notifying this list.
		if( this.model != null ) {
			this.model.removeDataModelListener(this);
		}
		this.model = model;
		this.model.addDataModelListener(this);
		fireContentsChanged( this, 0, getSize() );
	}
	
	public void dataModelUpdated(){
		fireContentsChanged(this, 0, getSize());
	}
}
