package su.obvaza.cashserver.cashtree.model;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

/**
 * What TreeModel and TagModel share: the database, read and written with parameterised SQL, and
 * the listeners, told of each change under the name of its action.
 */
abstract class AbstractModel {

	interface Row<T> {
		T read(ResultSet rs) throws SQLException;
	}

	private final DataSource dataSource;
	private final PropertyChangeSupport support = new PropertyChangeSupport(this);

	AbstractModel(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		support.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		support.removePropertyChangeListener(listener);
	}

	/**
	 * Every listener hears of the change, even where the old and the new value are equal (an edited
	 * tag keeps its id).
	 */
	public void firePropertyChange(TypeAction action, Object oldValue, Object newValue) {
		PropertyChangeEvent event = new PropertyChangeEvent(this, action.toString(), oldValue, newValue);
		for (PropertyChangeListener listener : support.getPropertyChangeListeners()) {
			listener.propertyChange(event);
		}
	}

	<T> List<T> query(String sql, Row<T> row, Object... params) {
		try (Connection connection = dataSource.getConnection();
				PreparedStatement statement = prepare(connection, sql, params);
				ResultSet rs = statement.executeQuery()) {
			List<T> list = new ArrayList<T>();
			while (rs.next()) {
				list.add(row.read(rs));
			}
			return list;
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	void update(String sql, Object... params) {
		try (Connection connection = dataSource.getConnection();
				PreparedStatement statement = prepare(connection, sql, params)) {
			statement.executeUpdate();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	private static PreparedStatement prepare(Connection connection, String sql, Object... params) throws SQLException {
		PreparedStatement statement = connection.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			statement.setObject(i + 1, params[i]);
		}
		return statement;
	}
}
