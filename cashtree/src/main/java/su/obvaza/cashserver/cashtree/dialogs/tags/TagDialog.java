/*
 * Adds or renames a tag through one name field that is bound directly to the given Tag object.
 * Each keystroke is written into that object's name, and getTag returns the same object. On OK the
 * name is checked against the tag model. A new tag, meaning one with no name at the start, must
 * not already exist. An edited tag may keep its old name but may not take another existing one. On
 * a clash an error box is shown and the dialog stays open.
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
import su.obvaza.cashserver.cashtree.domain.Tag;

public class TagDialog extends TitleAreaDialog {
	private DataBindingContext m_bindingContext;
	private final Tag oldTag;
	/**
	 * Captured in the constructor, before the binding can change the tag. A null value selects add
	 * mode.
	 */
	private final String oldName;

	private final Tag tag;
	private Text text;

	/**
	 * Create the dialog.
	 * 
	 * @param tag
	 */
	public TagDialog(Tag tag) {
		super(Display.getCurrent().getActiveShell());
		setShellStyle(SWT.SHELL_TRIM | SWT.BORDER);
		setHelpAvailable(false);
		this.tag = tag;
		oldTag = tag;
		oldName = tag.getName();
	}

	/**
	 * Create contents of the dialog.
	 * 
	 * @param parent
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		if (oldTag.getName() == null) {
			getShell().setText("Добавление метки");
		} else {
			getShell().setText("Редактирование метки");
		}
		Composite container = (Composite) super.createDialogArea(parent);
		GridLayout gridLayout = (GridLayout) container.getLayout();
		gridLayout.marginWidth = 10;

		new Label(container, SWT.NONE);

		Label label = new Label(container, SWT.NONE);
		label.setText("Название:");

		text = new Text(container, SWT.BORDER);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false,
				1, 1));

		return container;
	}

	/**
	 * Create contents of the button bar.
	 * 
	 * @param parent
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL,
				true);
		createButton(parent, IDialogConstants.CANCEL_ID,
				IDialogConstants.CANCEL_LABEL, false);
		// The bindings are created here because the dialog area, and with it the text field being
		// observed, already exists at this point.
		m_bindingContext = initDataBindings();
	}

	public Tag getTag() {
		return tag;
	}

	protected DataBindingContext initDataBindings() {
		DataBindingContext bindingContext = new DataBindingContext();
		IObservableValue textObserveTextObserveWidget = SWTObservables
				.observeText(text, SWT.Modify);
		IObservableValue tagNameObserveValue = PojoObservables.observeValue(
				tag, "name");
		// Null update strategies give a default two-way binding. The field starts with the tag's
		// current name, and each Modify event writes the text back to the tag.
		bindingContext.bindValue(textObserveTextObserveWidget,
				tagNameObserveValue, null, null);
		return bindingContext;
	}

	/**
	 * Worked case: editing the tag "Food" and leaving it as "Food" skips the lookup and closes the
	 * dialog. Renaming it to "Rent" when "Rent" already exists shows the error and keeps the
	 * dialog open.
	 */
	@Override
	protected void okPressed() {
		if(oldName == null){
		if (!Activator.getDefault().getTagModel().isExistTag(tag)) {
			super.okPressed();
		} else {
			messageErrorTagName();
		}
		} else {
			if (!oldName.equals(tag.getName())
					&& Activator.getDefault().getTagModel()
							.isExistTag(tag)) {
				messageErrorTagName();
			} else {
				super.okPressed();
			}
		
		}
	}

	private void messageErrorTagName() {
		Display display = PlatformUI.createDisplay();
		MessageDialog.openError(display.getActiveShell(), "Ошибка!",
				"Метка с данным названием уже существует!");
	}

	@Override
	protected boolean isResizable() {
		return true;
	}
}
