/*
 * Stores ProductItem entities in a five-column SQLite table through greenDAO. createTable and
 * dropTable manage the schema, bindValues writes an entity into statement parameters, and
 * readEntity and readKey rebuild entities from cursor rows. The auto-incremented key column comes
 * first, followed by four text columns. Their order is shared by the Properties ordinals, the
 * CREATE TABLE statement, the bind array and the cursor offsets, so adding or moving a column
 * means changing all four together.
 */
package com.dorvara.billing.data.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PRODUCT_MENU": the products the agent may sell ({@link ProductItem}), filtered
 * by product_ref ("PLN", "PDAM", "TVCABLE", "LEASING", "E-TOL", "GRAB", ...).
 */
public class ProductMenuDao extends AbstractDao<ProductItem, Long> {

    public static final String TABLENAME = "PRODUCT_MENU";

    /**
     * Properties of entity ProductItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key column, and ordinals 1 to 4 are the text columns in table order,
         * which are also the cursor offsets readEntity uses. The productRef constant is lower-case
         * but refers to the PRODUCT_REF column just like the others.
         */
        public final static Property ProductId = new Property(0, Long.class, "productId", true, "_id");
        public final static Property productRef = new Property(1, String.class, "productRef", false, "PRODUCT_REF");
        public final static Property ProductName = new Property(2, String.class, "productName", false, "PRODUCT_NAME");
        public final static Property GroupRef = new Property(3, String.class, "groupRef", false, "GROUP_REF");
        public final static Property GroupName = new Property(4, String.class, "groupName", false, "GROUP_NAME");
    }

    public ProductMenuDao(DaoConfig config) {
        super(config);
    }

    public ProductMenuDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on an existing table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUCT_MENU\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"PRODUCT_REF\" TEXT," +
                "\"PRODUCT_NAME\" TEXT," +
                "\"GROUP_REF\" TEXT," +
                "\"GROUP_NAME\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUCT_MENU\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProductItem entity) {
        // Clearing first keeps a value bound for a previous entity from leaking into a null field
        // of this one.
        stmt.clearBindings();
        Long productId = entity.getProductId();
        if (productId != null) {
            stmt.bindLong(1, productId);
        }
        // The array order must match the column order after _id, because index i is bound to
        // parameter i + 2. For example, i = 0 (productRef) goes to parameter 2 and i = 3
        // (groupName) goes to parameter 5.
        String[] values = {entity.getProductRef(), entity.getProductName(), entity.getGroupRef(), entity.getGroupName()};
        for (int i = 0; i < values.length; i++) {
            // A null value is skipped, which leaves its parameter cleared so the column is stored
            // as NULL.
            if (values[i] != null) {
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProductItem entity) {
        // Same binding for the platform SQLiteStatement, so keep both overloads in step when
        // changing columns.
        stmt.clearBindings();
        Long productId = entity.getProductId();
        if (productId != null) {
            stmt.bindLong(1, productId);
        }
        String[] values = {entity.getProductRef(), entity.getProductName(), entity.getGroupRef(), entity.getGroupName()};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column reads as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ProductItem readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order with the key first, and each NULL column
        // becomes a Java null.
        return new ProductItem(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, ProductItem entity, int offset) {
        // Overwrites every field of the given entity from the row, so no value from its previous
        // state survives.
        entity.setProductId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProductRef(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProductName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupRef(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroupName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(ProductItem entity, long rowId) {
        // Copies the generated row id into the entity so later updates and deletes address this
        // row.
        entity.setProductId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProductItem entity) {
        // A null entity gives a null key.
        return entity != null ? entity.getProductId() : null;
    }

    @Override
    public boolean hasKey(ProductItem entity) {
        return entity.getProductId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows of this table in place.
        return true;
    }

}
