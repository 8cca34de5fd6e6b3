package com.cms.common.ui.component.filter;

/**
 * This EditorFilterFactory will attempt to locate a suitable editor for
 * a filter that is viable for entering the kind of values associated
 * with a particular Filter.
 * 
 */
public class EditorFilterFactory{
	
	public static EditorFilter create(Filter filter, Filterable filterable){
		// Any other kind of Filter gets no editor and returns null, so callers must check for it.
		if(filter instanceof AbstractStringFilter){
			return new TextFieldFilter(filter,filterable);
		} else if(filter instanceof EqualsFilter){
			EqualsFilter ef = (EqualsFilter)filter;
			return new ComboBoxFilter(ef.getList(),filter,filterable);
		}
		return null;
	}

}
