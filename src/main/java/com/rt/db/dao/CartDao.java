/*
 * Maps Cart objects to rows of the CART table for greenDAO. Properties lists the nine columns by
 * ordinal, createTable and dropTable give the schema, bindValues writes an entity into a
 * statement, and the readEntity methods rebuild one from a cursor. The same column order, with id
 * first and seller id last, is repeated in Properties, the CREATE statement, the 1-based bind
 * indexes and the 0-based cursor offsets, so adding or moving a column means editing all four.
 * Null fields are left unbound and become SQL NULL, and NULL columns read back as null.
 */
package com.rt.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table CART.
 */
public class CartDao extends AbstractDao<Cart, Long> {

    public static final String TABLENAME = "CART";

    /**
     * Ordinals match column positions; the true flag marks id as the primary key, mapped to _id.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProductId = new Property(1, Integer.class, "productId", false, "PRODUCT_ID");
        public final static Property Amount = new Property(2, Integer.class, "amount", false, "AMOUNT");
        public final static Property IsChecked = new Property(3, Boolean.class, "isChecked", false, "IS_CHECKED");
        public final static Property ImageUrl = new Property(4, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property Price = new Property(5, Float.class, "price", false, "PRICE");
        public final static Property StockNum = new Property(6, Integer.class, "stockNum", false, "STOCK_NUM");
        public final static Property ProductName = new Property(7, String.class, "productName", false, "PRODUCT_NAME");
        public final static Property SellerId = new Property(8, String.class, "sellerId", false, "SELLER_ID");
    }

    public CartDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists lets creation be repeated without error; PRICE is REAL and IS_CHECKED is an
        // INTEGER holding 0 or 1.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"CART\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"PRODUCT_ID\" INTEGER," +
                "\"AMOUNT\" INTEGER," +
                "\"IS_CHECKED\" INTEGER," +
                "\"IMAGE_URL\" TEXT," +
                "\"PRICE\" REAL," +
                "\"STOCK_NUM\" INTEGER," +
                "\"PRODUCT_NAME\" TEXT," +
                "\"SELLER_ID\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CART\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Cart entity) {
        // The statement is reused, so clearing is needed; without it a null field would keep the
        // previous row's bound value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based: index 1 is _id, so the column with Properties ordinal n
            // binds at n + 1.
            stmt.bindLong(1, id);
        }
        Integer productId = entity.getProductId();
        if (productId != null) {
            stmt.bindLong(2, productId);
        }
        Integer amount = entity.getAmount();
        if (amount != null) {
            stmt.bindLong(3, amount);
        }
        Boolean isChecked = entity.getIsChecked();
        if (isChecked != null) {
            // SQLite has no boolean type, so true is stored as 1 and false as 0.
            stmt.bindLong(4, isChecked ? 1L : 0L);
        }
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(5, imageUrl);
        }
        Float price = entity.getPrice();
        if (price != null) {
            // Widened to double for binding and read back as float, so the value passes through
            // single precision both ways.
            stmt.bindDouble(6, price);
        }
        Integer stockNum = entity.getStockNum();
        if (stockNum != null) {
            stmt.bindLong(7, stockNum);
        }
        String productName = entity.getProductName();
        if (productName != null) {
            stmt.bindString(8, productName);
        }
        String sellerId = entity.getSellerId();
        if (sellerId != null) {
            stmt.bindString(9, sellerId);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the row window that starts at offset.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected Cart readEntity(Cursor cursor, int offset) {
        // Columns follow from offset in Properties order; the checked flag reads as true for any
        // non-zero value, so 1 gives true and 0 gives false.
        return new Cart(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0,
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected void readEntity(Cursor cursor, Cart entity, int offset) {
        // Overwrites every field of the given object in the same column order, setting null
        // wherever a column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProductId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setAmount(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setIsChecked(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setImageUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPrice(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setStockNum(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setProductName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSellerId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected Long updateKeyAfterInsert(Cart entity, long rowId) {
        // Copies the new row id into the entity so that later updates and deletes find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(Cart entity) {
        // A null entity, or one not yet inserted, gives a null key.
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Lets existing rows be updated by key.
        return true;
    }
}
