/*
 * Forwards every Column call unchanged to a wrapped column fixed at construction. Because the
 * class is not final, a subclass can override single members and still inherit forwarding for the
 * rest.
 */
package t3.utils.pagedtable;

import com.google.common.base.Preconditions;

import java.util.function.Consumer;

public class ColumnWrapper implements Column {
		
  private final Column delegate;
  
  public ColumnWrapper(Column delegate) {
  	// Preconditions.checkNotNull throws NullPointerException here, so a null delegate fails at
  	// construction rather than on the first forwarded call.
  	Preconditions.checkNotNull(delegate);
  	this.delegate = delegate;
  }
  
  /**
   * Returns the wrapped column itself; calls made on it bypass any overrides in a subclass of this
   * wrapper.
   */
  public Column getDelegate() {
	  return delegate;
  }
  
  @Override
  public String getName() {
  	return delegate.getName();
  }

  @Override
  public int getWidth() {
  	return delegate.getWidth();
  }
  
  @Override
  public String getText() {
  	return delegate.getText();
  }
  
  @Override
  public void setWidth(int width) {
  	delegate.setWidth(width);
  }

  /**
   * Forwarded as is; in DefaultColumn, weight and width share one field, so this may return the
   * width.
   */
  @Override
  public int getWeight() {
  	return delegate.getWeight();
  }
  
  @Override
  public void setWeight(int weight) {
  	delegate.setWeight(weight);
  }

  /**
   * The listener is registered on the delegate, so it hears events the delegate fires.
   */
  @Override
  public void addListener(ColumnListener listener) {
    delegate.addListener(listener);
  }
  
  /**
   * Passed on untouched; the delegate decides which listeners the consumer receives.
   */
  @Override
  public void forEachListener(Consumer listener) {
    delegate.forEachListener(listener);
  }
  
  @Override
  public void setText(String text) {
  	delegate.setText(text);
  }
  
  @Override
  public void setLabelProvider(CellLabels labelProvider) {
  	delegate.setLabelProvider(labelProvider);
  }
  
  @Override
  public void setAlignment(int align) {
  	delegate.setAlignment(align);
  }
  
  @Override
  public void setEditingSupport(CellEditing editingSupport) {
  	delegate.setEditingSupport(editingSupport);
  }
	
  @Override
  public CellLabels getLabelProvider() {
  	return delegate.getLabelProvider();
  }
  
  @Override
  public int getAlignment() {
  	return delegate.getAlignment();
  }
  
  @Override
  public CellEditing getEditingSupport() {
  	return delegate.getEditingSupport();
  }
  
  @Override
  public Object getUserData() {
  	return delegate.getUserData();
  }
  
  @Override
  public Object getUserDataAs(Class clazz) {
  	return delegate.getUserDataAs(clazz);
  }
  
  @Override
  public void setUserData(Object value) {
  	delegate.setUserData(value);
  }
}
