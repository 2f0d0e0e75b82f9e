// Stand-in for Allwinner V5 camera firmware (a device, not available here): writes the camera's media database as a file in the SQLite 3 format (one table: a schema page, table b-tree leaf pages and, when the rows need more than one page, interior pages), so the app's Android SQLite can open the db it downloads.
package server.camera;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class SqliteFile {
    private static final int PAGE_SIZE = 4096;
    private static final int LEAF = 0x0D;
    private static final int INTERIOR = 0x05;

    private SqliteFile() {
    }

    /** A node of the table b-tree being built: its page number and the largest rowid under it. */
    private static final class Node {
        final int page;
        final long maxRowid;

        Node(int page, long maxRowid) {
            this.page = page;
            this.maxRowid = maxRowid;
        }
    }

    /**
     * A database holding one table, made by createSql (e.g. "CREATE TABLE t(a TEXT, b INTEGER)"); each row gives
     * the column values in order (String, Integer/Long or null), with rowids 1, 2, 3, ...
     */
    static byte[] singleTable(String table, String createSql, List<Object[]> rows) {
        List<byte[]> pages = new ArrayList<>();
        pages.add(null); // page 1, the schema, written last

        // leaves
        List<Node> level = new ArrayList<>();
        List<byte[]> cells = new ArrayList<>();
        int used = 0;
        long rowid = 0;
        for (Object[] row : rows) {
            rowid++;
            byte[] payload = record(row);
            byte[] cell = concat(varint(payload.length), varint(rowid), payload);
            if (!cells.isEmpty() && 8 + used + 2 + cell.length > PAGE_SIZE) {
                pages.add(leafPage(cells, 0));
                level.add(new Node(pages.size(), rowid - 1));
                cells.clear();
                used = 0;
            }
            cells.add(cell);
            used += 2 + cell.length;
        }
        pages.add(leafPage(cells, 0));
        level.add(new Node(pages.size(), rowid));

        // interior levels up to one root
        while (level.size() > 1) {
            List<Node> up = new ArrayList<>();
            int i = 0;
            while (i < level.size()) {
                List<Node> children = new ArrayList<>();
                int size = 12;
                children.add(level.get(i++));
                while (i < level.size()) {
                    Node last = children.get(children.size() - 1);
                    int cellSize = 2 + 4 + varint(last.maxRowid).length;
                    if (size + cellSize > PAGE_SIZE) {
                        break;
                    }
                    size += cellSize;
                    children.add(level.get(i++));
                }
                pages.add(interiorPage(children));
                up.add(new Node(pages.size(), children.get(children.size() - 1).maxRowid));
            }
            level = up;
        }
        int root = level.get(0).page;

        List<byte[]> schema = new ArrayList<>();
        byte[] master = record(new Object[]{"table", table, table, (long) root, createSql});
        schema.add(concat(varint(master.length), varint(1), master));
        byte[] first = leafPage(schema, 100);
        writeHeader(first, pages.size());
        pages.set(0, first);

        ByteArrayOutputStream out = new ByteArrayOutputStream(pages.size() * PAGE_SIZE);
        for (byte[] page : pages) {
            out.write(page, 0, PAGE_SIZE);
        }
        return out.toByteArray();
    }

    /** A table leaf page; its b-tree header starts at headerAt (100 on page 1). */
    private static byte[] leafPage(List<byte[]> cells, int headerAt) {
        byte[] page = new byte[PAGE_SIZE];
        int content = PAGE_SIZE;
        int pointer = headerAt + 8;
        for (byte[] cell : cells) {
            content -= cell.length;
            System.arraycopy(cell, 0, page, content, cell.length);
            put16(page, pointer, content);
            pointer += 2;
        }
        page[headerAt] = LEAF;
        put16(page, headerAt + 3, cells.size());
        put16(page, headerAt + 5, content);
        return page;
    }

    private static byte[] interiorPage(List<Node> children) {
        byte[] page = new byte[PAGE_SIZE];
        int content = PAGE_SIZE;
        int pointer = 12;
        for (int i = 0; i < children.size() - 1; i++) {
            Node child = children.get(i);
            byte[] key = varint(child.maxRowid);
            byte[] cell = new byte[4 + key.length];
            put32(cell, 0, child.page);
            System.arraycopy(key, 0, cell, 4, key.length);
            content -= cell.length;
            System.arraycopy(cell, 0, page, content, cell.length);
            put16(page, pointer, content);
            pointer += 2;
        }
        page[0] = INTERIOR;
        put16(page, 3, children.size() - 1);
        put16(page, 5, content);
        put32(page, 8, children.get(children.size() - 1).page);
        return page;
    }

    private static void writeHeader(byte[] page, int pageCount) {
        byte[] magic = "SQLite format 3\0".getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(magic, 0, page, 0, magic.length);
        put16(page, 16, PAGE_SIZE);
        page[18] = 1; // write version: legacy
        page[19] = 1; // read version: legacy
        page[20] = 0; // reserved bytes per page
        page[21] = 64; // max embedded payload fraction
        page[22] = 32; // min embedded payload fraction
        page[23] = 32; // leaf payload fraction
        put32(page, 24, 1); // file change counter
        put32(page, 28, pageCount);
        put32(page, 40, 1); // schema cookie
        put32(page, 44, 4); // schema format
        put32(page, 56, 1); // UTF-8
        put32(page, 92, 1); // version-valid-for (= change counter)
        put32(page, 96, 3040001);
    }

    /** A record: header (its size, then each column's serial type) and the column bodies. */
    private static byte[] record(Object[] values) {
        ByteArrayOutputStream types = new ByteArrayOutputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Object v : values) {
            if (v == null) {
                types.write(0);
            } else if (v instanceof Number) {
                long n = ((Number) v).longValue();
                if (n == 0) {
                    types.write(8);
                } else if (n == 1) {
                    types.write(9);
                } else {
                    int[] sizes = {1, 2, 3, 4, 6, 8};
                    int serial = 1;
                    for (int size : sizes) {
                        long limit = 1L << (size * 8 - 1);
                        if (size == 8 || (n >= -limit && n < limit)) {
                            for (int b = size - 1; b >= 0; b--) {
                                body.write((int) (n >>> (b * 8)));
                            }
                            break;
                        }
                        serial++;
                    }
                    writeAll(types, varint(serial));
                }
            } else {
                byte[] text = v.toString().getBytes(StandardCharsets.UTF_8);
                writeAll(types, varint(13 + 2L * text.length));
                writeAll(body, text);
            }
        }
        int headerSize = types.size() + 1;
        if (varint(headerSize).length > 1) {
            headerSize = types.size() + varint(types.size() + 2).length;
        }
        return concat(varint(headerSize), types.toByteArray(), body.toByteArray());
    }

    /** SQLite's big-endian variable-length integer (values below 2^56 here). */
    private static byte[] varint(long v) {
        if ((v & ~0x7FL) == 0) {
            return new byte[]{(byte) v};
        }
        byte[] reversed = new byte[9];
        int n = 0;
        while (v != 0) {
            reversed[n++] = (byte) (v & 0x7F);
            v >>>= 7;
        }
        byte[] out = new byte[n];
        for (int i = 0; i < n; i++) {
            out[i] = (byte) (reversed[n - 1 - i] | (i < n - 1 ? 0x80 : 0));
        }
        return out;
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            writeAll(out, p);
        }
        return out.toByteArray();
    }

    private static void writeAll(ByteArrayOutputStream out, byte[] b) {
        out.write(b, 0, b.length);
    }

    private static void put16(byte[] b, int at, int v) {
        b[at] = (byte) (v >>> 8);
        b[at + 1] = (byte) v;
    }

    private static void put32(byte[] b, int at, int v) {
        b[at] = (byte) (v >>> 24);
        b[at + 1] = (byte) (v >>> 16);
        b[at + 2] = (byte) (v >>> 8);
        b[at + 3] = (byte) v;
    }
}
