/*
 * Builds the shop navigator's UI inside a vertical sash: the upper pane holds a search field above
 * the common navigator tree, and the lower pane holds a checkbox tree of tags. Typed search text
 * and checked tags both go into one ShopFilter attached to the navigator's viewer. Each filter
 * change refreshes that viewer and then restores the nodes that were expanded before. A toggle
 * button resizes the sash to show or hide the tag pane, and a clear button unchecks every tag. The
 * view registers with TreeModel, TagModel and the page selection service in createPartControl and
 * removes all three in dispose.
 */
package su.obvaza.cashserver.cashtree.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.navigator.CommonNavigator;
import org.eclipse.ui.navigator.CommonViewer;
import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.cashserver.cashtree.domain.Tag;
import su.obvaza.cashserver.cashtree.domain.TagType;
import su.obvaza.cashserver.cashtree.filter.ShopFilter;
import su.obvaza.cashserver.cashtree.filter.ShopFilterImpl;
import su.obvaza.cashserver.cashtree.images.Images;
import su.obvaza.cashserver.cashtree.images.ImagesFactory;
import su.obvaza.cashserver.cashtree.model.TagModel;
import su.obvaza.cashserver.cashtree.model.TreeModel;
import su.obvaza.cashserver.cashtree.model.TypeAction;
import su.obvaza.cashserver.cashtree.provider.ViewTagContentProvider;
import su.obvaza.cashserver.cashtree.provider.ViewTagLabelProvider;
import su.obvaza.widgets.FilterElement;
import su.obvaza.widgets.SimpleFilterElement;
import su.obvaza.widgets.SimpleFilterTextControl;

/**
 * Shop navigator with a text search above the tree and a tag checkbox panel below it; both feed
 * one ShopFilter, and the view listens to TagModel and TreeModel changes.
 */
public class ViewShops extends CommonNavigator implements
		PropertyChangeListener, ISelectionListener {
	public static final String ID = "su.obvaza.cashserver.cashtree.viewShops"; //$NON-NLS-1$
	/**
	 * Rows can be tag types or tags; only Tag instances among the checked rows become filter
	 * criteria.
	 */
	private CheckboxTreeViewer tagsTreeViewer;
	/**
	 * Assigned in createPartControl; the search and checkbox listeners read it, so it stays null
	 * until that method has run.
	 */
	private ShopFilter filter;


	@Autowired
	private TagModel tagModel;
	@Autowired
	private TreeModel treeModel;
	/**
	 * Kept as a field because the tag check listener, created before this button, toggles its
	 * enabled state.
	 */
	private Button clearFilterButton;

	@Override
	public void createPartControl(Composite parent) {
		GridLayout gl_parent = new GridLayout(1, false);
		gl_parent.marginHeight = 0;
		gl_parent.marginWidth = 0;
		parent.setLayout(gl_parent);
		// Lets propertyChange react to REFRESH events from the tree model; dispose removes this
		// listener again.
		treeModel.addPropertyChangeListener(this);

		getSite().getPage().addSelectionListener(this);

		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true,
				1, 1));
		composite.setLayout(new GridLayout(1, false));

		SashForm sashForm = new SashForm(composite, SWT.SMOOTH | SWT.VERTICAL);
		sashForm.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1,
				1));

		Composite compositeTreeView = new Composite(sashForm, SWT.BORDER);

		SimpleFilterTextControl searchText = new SimpleFilterTextControl(
				compositeTreeView, SWT.SEARCH, 1000, new SimpleFilterElement(
						new String[] { "field" })) {
			@Override
			protected void acceptFilter(ColumnViewer viewer,
					FilterElement filterElement, Object filterValue) {
				// Values that are not strings are ignored. Expanded nodes are read before the
				// refresh and set again after it, so the user's open branches come back once the
				// new search text is applied.
				if (filterValue instanceof String) {
					filter.setSearchText((String) filterValue);
					Object[] expandElements = ((CommonViewer) viewer)
							.getExpandedElements();
					((CommonViewer) viewer).refresh();
					((CommonViewer) viewer).setExpandedElements(expandElements);
				}

			}

		};
		searchText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false,
				1, 1));

		// Creates the navigator's viewer inside the upper pane, after the search field, so the
		// tree sits below it; getCommonViewer() is used only from here on.
		super.createPartControl(compositeTreeView);
		compositeTreeView.setLayout(new GridLayout(1, false));

		// The cast on the next line needs the implementation to be a ViewerFilter, or adding it
		// would throw ClassCastException.
		filter = new ShopFilterImpl();
		getCommonViewer().addFilter((ViewerFilter) filter);

		searchText.setViewer(getCommonViewer());

		Tree shopTree = getCommonViewer().getTree();
		GridData gd_shopTree = new GridData(SWT.FILL, SWT.FILL, true, true, 1,
				1);
		// Preferred size hints for the first layout; the fill flags still let the tree grow and
		// shrink with the pane.
		gd_shopTree.widthHint = 186;
		gd_shopTree.heightHint = 469;
		shopTree.setLayoutData(gd_shopTree);

		Group group = new Group(sashForm, SWT.NONE);
		group.setText("Фильтр по меткам");
		group.setLayout(new GridLayout(1, true));

		tagsTreeViewer = new CheckboxTreeViewer(group, SWT.BORDER);

		tagsTreeViewer.setContentProvider(new ViewTagContentProvider(tagModel) {
			@Override
			public Object[] getElements(Object inputElement) {
				// only tag types that have at least one tag
				List<TagType> searchTree= new ArrayList<TagType>();
				for(TagType type: tagModel.getTagTypes()){
					if(tagModel.getTagsByType(type).size()>0) searchTree.add(type);
				}
				return searchTree.toArray();
				
			}
		});

		tagsTreeViewer.setLabelProvider(new ViewTagLabelProvider());

		// The content provider above ignores inputElement and reads tagModel directly, so this
		// input mainly gives the viewer something to display.
		tagsTreeViewer.setInput(tagModel);
		
		tagsTreeViewer.addCheckStateListener(new ICheckStateListener() {

			@Override
			public void checkStateChanged(CheckStateChangedEvent event) {
				// Checking or unchecking a row applies to its whole subtree, so checking a tag
				// type checks every tag under it before the checked set is gathered.
				if(event.getChecked()){
					tagsTreeViewer.setSubtreeChecked(event.getElement(), true);
				}else{
					tagsTreeViewer.setSubtreeChecked(event.getElement(), false);						
				}
				List<Tag> tags = new ArrayList<Tag>();
				for(Object obj:tagsTreeViewer.getCheckedElements()){
					if(obj instanceof Tag){
						tags.add((Tag)obj);
					}
				}
				filter.setSearchTags(tags);
				// If the user unchecks the last checked tag, the list is empty, the filter gets no
				// tags and the clear button is disabled.
				clearFilterButton.setEnabled(!tags.isEmpty());
				Object[] expandElements = getCommonViewer()
						.getExpandedElements();
				getCommonViewer().refresh();
				getCommonViewer().setExpandedElements(expandElements);
				
			}
		});

		
		
		
		Tree tagsTree = tagsTreeViewer.getTree();
		tagsTree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1,
				1));
		// The default sorter orders rows by their label text.
		tagsTreeViewer.setSorter(new ViewerSorter());

		// The 1000:1 weight ratio leaves the tag panel nearly zero height, so it starts hidden; the
		// toggle switches between this and an even split.
		sashForm.setWeights(new int[] { 1000, 1 });

		Composite compositeShopNameLabel = new Composite(composite, SWT.NONE);
		compositeShopNameLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
				true, false, 1, 1));
		GridLayout gl_compositeShopNameLabel= new GridLayout(2, false);
		gl_compositeShopNameLabel.marginHeight = 0;
		gl_compositeShopNameLabel.marginWidth = 0;
		compositeShopNameLabel.setLayout(gl_compositeShopNameLabel);

		final Button buttonHide = new Button(compositeShopNameLabel, SWT.TOGGLE | SWT.FLAT);
		buttonHide.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER,
				true, false, 1, 1));
		

		buttonHide.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// A pressed toggle gives both panes equal height; releasing it restores the 1000:1
				// ratio.
				if (buttonHide.getSelection()) {
					sashForm.setWeights(new int[] { 1, 1 });
				} else {
					sashForm.setWeights(new int[] { 1000, 1 });
				}

			}

		});
		buttonHide
				.setToolTipText("Дополнительный фильтр по меткам");
		buttonHide.setImage(ImagesFactory.INSTANCE.getImage(Images.FILTER_16));
		
		clearFilterButton=new Button(compositeShopNameLabel, SWT.NONE);
		clearFilterButton.setText("очистить фильтр");
		clearFilterButton.setToolTipText("Отменить действия фильтра по меткам для дерева магазинов");		
		clearFilterButton.setEnabled(false);
		clearFilterButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Unchecking each checked subtree clears the tags under it as well, leaving no
				// checked rows.
				for(Object element:tagsTreeViewer.getCheckedElements()){
					tagsTreeViewer.setSubtreeChecked(element, false);
				}
				// An immutable empty list hands the filter "no tag criteria", as in the check
				// listener when nothing is checked.
				List<Tag> tags = Collections.emptyList();
				filter.setSearchTags(tags);
				
				Object[] expandElements = getCommonViewer()
						.getExpandedElements();
				getCommonViewer().refresh();
				getCommonViewer().setExpandedElements(expandElements);
				clearFilterButton.setEnabled(false);
			}
		});


		// Registered only once tagsTreeViewer exists, because propertyChange reloads that viewer
		// on tag model events.
		tagModel.addPropertyChangeListener(this);

		// The toolbar is created under the parent below the sash composite; no items are added to
		// it here.
		ToolBarManager toolManager = new ToolBarManager(SWT.HORIZONTAL);
		toolManager.createControl(parent);		
		
		// Expands two levels only when the tree has top-level items.
		if (getCommonViewer().getTree().getItemCount() > 0) {
			getCommonViewer().expandToLevel(2);
		}

	}

	@Override
	public void dispose() {
		// Removes every listener added in createPartControl before the parent class disposes the
		// viewer.
		treeModel.removePropertyChangeListener(this);
		tagModel.removePropertyChangeListener(this);
		getSite().getPage().removeSelectionListener(this);
		super.dispose();
	}

	public void setFocus() {
		getCommonViewer().getControl().setFocus();
	}

	/**
	 * Makes the tree model the input of the navigator's viewer.
	 */
	@Override
	protected Object getInitialInput() {
		return treeModel;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Tag model events reload and refresh the tag tree with its expansion restored. Events
		// from any other source refresh the shop tree only when their property name equals
		// TypeAction.REFRESH; all others are ignored.
		if (evt.getSource() instanceof TagModel) {

			Object[] expandedElements = tagsTreeViewer.getExpandedElements();
			tagsTreeViewer.setInput(tagModel);
			tagsTreeViewer.refresh();
			tagsTreeViewer.setExpandedElements(expandedElements);
		} else if (TypeAction.REFRESH.toString().equals(evt.getPropertyName())) {
			getCommonViewer().refresh();
		}

	}

	@Override
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {

	}
}
