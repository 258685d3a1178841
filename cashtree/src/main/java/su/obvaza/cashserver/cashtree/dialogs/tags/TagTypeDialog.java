/*
 * Adds or edits a tag type through one text field that is bound to the type object's name
 * property. The type's id is read in the constructor into oldType and decides the mode: null means
 * adding, any other value means editing. On OK the type's current id is checked against the tag
 * model. A clash shows an error box and leaves the dialog open; otherwise the dialog closes with
 * OK. getTagType returns the same object that was passed in and changed by the binding.
 */
package su.obvaza.cashserver.cashtree.dialogs.tags;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.PojoObservables;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

import su.obvaza.cashserver.cashtree.Activator;
import su.obvaza.cashserver.cashtree.domain.TagType;
import su.obvaza.cashserver.cashtree.model.TagModel;

public class TagTypeDialog extends TitleAreaDialog {
  private DataBindingContext m_bindingContext;

  private final TagType tagType;
  /**
   * Read once, before the binding can touch the object. A null value selects add mode and the add
   * title.
   */
  private final String oldType;
  private Text textType;

  /**
   * Create the dialog.
   * 
   * @param tagType
   */
  public TagTypeDialog(TagType tagType) {
    super(Display.getCurrent().getActiveShell());
    setShellStyle(SWT.SHELL_TRIM | SWT.BORDER);
    setHelpAvailable(false);
    this.tagType = tagType;
    this.oldType = tagType.getId();
  }

  /**
   * Create contents of the dialog.
   * 
   * @param parent
   */
  @Override
  protected Control createDialogArea(Composite parent) {
    if (oldType == null) {
      getShell().setText("Добавление нового типа");
    } else {
      getShell().setText("Редактирование типа");
    }
    // The cast relies on the superclass area having a GridLayout. Only its side margin is widened,
    // to 10 pixels.
    Composite container = (Composite) super.createDialogArea(parent);
    GridLayout gridLayout = (GridLayout) container.getLayout();
    gridLayout.marginWidth = 10;

    // The empty labels only fill grid cells as spacing.
    new Label(container, SWT.NONE);

    Label label = new Label(container, SWT.NONE);
    label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
    label.setText("Тип");

    textType = new Text(container, SWT.BORDER);
    textType.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
    new Label(container, SWT.NONE);

    return container;
  }

  /**
   * Create contents of the button bar.
   * 
   * @param parent
   */
  @Override
  protected void createButtonsForButtonBar(Composite parent) {
    createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
    createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
    // Built after the dialog area exists, so the text widget to observe has already been created.
    m_bindingContext = initDataBindings();
  }

  public TagType getTagType() {
    return this.tagType;
  }

  protected DataBindingContext initDataBindings() {
    DataBindingContext bindingContext = new DataBindingContext();
    IObservableValue textObserveTextObserveWidget = SWTObservables.observeText(textType,
        SWT.Modify);
    IObservableValue tagTypeTypeObserveValue = PojoObservables.observeValue(tagType,
        "name");
    // The default strategies on both sides make the binding two-way. The field shows the current
    // name, and each Modify event writes the text back into the object.
    bindingContext.bindValue(
        textObserveTextObserveWidget,
        tagTypeTypeObserveValue,
        null,
        null);
    return bindingContext;
  }

  /**
   * Trace: a type with id "A" whose id is still "A" skips the lookup and closes. If its id is now
   * "B" and "B" exists, the error is shown. In add mode any existing id blocks OK.
   */
  @Override
  protected void okPressed() {
    TagModel model = Activator.getDefault().getTagModel();
    if (oldType == null) {
      if (!model.isExistTagType(tagType.getId())) {
        super.okPressed();
      } else {
        messageErrorTagType();
      }
    } else {
      if (!oldType.equals(tagType.getId()) && model.isExistTagType(tagType.getId())) {
        messageErrorTagType();
      } else {
        super.okPressed();
      }

    }
  }

  /**
   * The dialog stays open after this box because okPressed does not call the superclass on this
   * path.
   */
  private void messageErrorTagType() {
    Display display = PlatformUI.createDisplay();
    MessageDialog.openError(display.getActiveShell(), "Ошибка!",
        "Данный тип уже существует!");
  }

  @Override
  protected boolean isResizable() {
    return true;
  }
}
