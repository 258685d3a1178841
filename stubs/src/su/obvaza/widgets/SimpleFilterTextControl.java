/*
 * Stand-in for the outside SimpleFilterTextControl: a search field that, delay ms after the typing
 * stops, hands its text to acceptFilter with the viewer given to setViewer.
 */
package su.obvaza.widgets;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public abstract class SimpleFilterTextControl extends Composite {

	private final Text text;
	private ColumnViewer viewer;

	public SimpleFilterTextControl(Composite parent, int style, final int delay, final FilterElement filterElement) {
		super(parent, 0);
		setLayout(new FillLayout());
		text = new Text(this, style);
		final Runnable apply = new Runnable() {
			@Override
			public void run() {
				if (!text.isDisposed()) {
					acceptFilter(viewer, filterElement, text.getText());
				}
			}
		};
		text.addModifyListener(e -> {
			getDisplay().timerExec(-1, apply);
			getDisplay().timerExec(delay, apply);
		});
	}

	public void setViewer(ColumnViewer viewer) {
		this.viewer = viewer;
	}

	protected abstract void acceptFilter(ColumnViewer viewer, FilterElement filterElement, Object filterValue);
}
