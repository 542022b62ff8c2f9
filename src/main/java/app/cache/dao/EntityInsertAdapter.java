/*
 * Supplies INSERT OR REPLACE statements for three tables and binds an entity's fields to them,
 * with kind choosing both: 0 writes a FolderDraft into folders, 1 a Server into image_servers, and
 * any other value a Role into report_types. bind and createQuery must agree on kind so that each
 * bound position lines up with a column in the statement. Null strings become SQL NULL, booleans
 * become 1 or 0, and arrays or collections are joined into one text value.
 */
package app.cache.dao;

import app.bookmarks.model.FolderDraft;
import app.models.Role;
import app.models.Server;
import app.util.AppUtils;
import app.util.ContentUtils;

import androidx.sqlite.db.SupportSQLiteStatement;
import ru.zenvavo.client.db.LibDatabase_Impl;

import androidx.room.EntityInsertionAdapter;
public final class EntityInsertAdapter extends EntityInsertionAdapter {

    public final int kind;
    public final Object owner;

    @Override
    public final void bind(SupportSQLiteStatement sqlStatement, Object obj) {
        switch (this.kind) {
            case 0:
                FolderDraft folderDraft = (FolderDraft) obj;
                sqlStatement.bindLong(1, folderDraft.folderId);
                // bindString rejects null, so each nullable string is checked first; title lands
                // in the name column at position 2.
                if (folderDraft.title == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindString(2, folderDraft.title);
                }
                sqlStatement.bindLong(3, folderDraft.itemCount);
                sqlStatement.bindLong(4, folderDraft.hidden ? 1L : 0L);
                sqlStatement.bindLong(5, folderDraft.sortOrder);
                sqlStatement.bindLong(6, folderDraft.parentId);
                // tagIds are joined into one string by AppUtils.joinIntArray and bound at position
                // 7, the siteIds column.
                String joinIntArray = AppUtils.joinIntArray(folderDraft.tagIds);

                sqlStatement.bindString(7, joinIntArray);
                return;
            case 1:
                Server server = (Server) obj;
                // The SQL wraps position 1 in nullif(?, 0), so an id of 0 is stored as NULL while
                // an id of 5 is stored as 5.
                sqlStatement.bindLong(1, server.id);
                if (server.serverId == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindString(2, server.serverId);
                }
                if (server.url == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, server.url);
                }
                String siteIdsCsv = AppUtils.joinIntArray(server.siteIds);

                sqlStatement.bindString(4, siteIdsCsv);
                sqlStatement.bindLong(5, server.timestamp);
                return;
            default:
                Role role = (Role) obj;
                sqlStatement.bindLong(1, role.id);
                if (role.name == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindString(2, role.name);
                }
                if (role.label == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, role.label);
                }
                // permissions here and namespaces at position 7 are each flattened into one string
                // with ContentUtils.joinCsv.
                String joinCsv = ContentUtils.joinCsv(role.permissions);

                sqlStatement.bindString(4, joinCsv);
                // isEnabled fills commentRequired, as 1 for true and 0 for false.
                sqlStatement.bindLong(5, role.isEnabled ? 1L : 0L);
                if (role.color == null) {
                    sqlStatement.bindNull(6);
                } else {
                    sqlStatement.bindString(6, role.color);
                }
                sqlStatement.bindString(7, ContentUtils.joinCsv(role.namespaces));

                sqlStatement.bindLong(8, role.level);
                sqlStatement.bindLong(9, role.timestamp);
                return;
        }
    }

    /**
     * The database handed to EntityInsertionAdapter is the one the statement is compiled for;
     * owner is stored as given.
     */
    public EntityInsertAdapter(Object syncDao, LibDatabase_Impl libDatabase_Impl, int i10) {
        super(libDatabase_Impl);
        this.kind = i10;
        this.owner = syncDao;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // On a UNIQUE or PRIMARY KEY conflict, SQLite removes the existing row before
                // inserting this one.
                return "INSERT OR REPLACE INTO `folders` (`id`,`name`,`count`,`notify`,`color`,`textColor`,`siteIds`) VALUES (?,?,?,?,?,?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `image_servers` (`id`,`serverId`,`url`,`siteIds`,`createdTime`) VALUES (nullif(?, 0),?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `report_types` (`id`,`name`,`label`,`permissions`,`commentRequired`,`description`,`nameSpaces`,`order`,`createdTime`) VALUES (?,?,?,?,?,?,?,?,?)";
        }
    }
}
