#!/usr/bin/env python3
# Stand-in for the app's remote hosts (Quran data zips, recitation audio, the remote settings
# file): a small HTTP server on 127.0.0.1 that builds what it serves from data it holds or
# generates. Usage: python3 stubs/server/server.py [port]   (default 8765)
import functools
import http.server
import io
import re
import sqlite3
import struct
import sys
import zipfile
import zlib

ROUTES = {}


def route(prefix):
    def register(fn):
        ROUTES[prefix] = fn
        return fn
    return register


@route('/quran_db.zip')
def quran_db_zip(rest):
    # The reading screen's database folder: quran.db, an empty SQLite database for now.
    db = sqlite3.connect(':memory:')
    db.execute('PRAGMA user_version = 1')
    return zip_files({'quran.db': db.serialize()}), 'application/zip'


@route('/quran_pages.zip')
def quran_pages_zip(rest):
    return pages_zip(), 'application/zip'


@functools.lru_cache(maxsize=1)
def pages_zip():
    return zip_files({'page%d.png' % n: page_png(n) for n in range(1, 605)})


def zip_files(files):
    out = io.BytesIO()
    with zipfile.ZipFile(out, 'w') as z:
        for name, data in files.items():
            z.writestr(name, data)
    return out.getvalue()


# 3x5 digit shapes, one row of three pixels per character
DIGITS = ['111101101101111', '010110010010111', '111001111100111', '111001111001111', '101101111001001',
          '111100111001111', '111100111101111', '111001001001001', '111101111101111', '111101111001111']
# palette: 0 paper, 1 text lines, 2 page number, 3.. frame colours
PALETTE = [(255, 250, 235), (90, 90, 90), (20, 20, 20), (200, 40, 40), (40, 140, 60), (40, 80, 200),
           (200, 140, 20), (140, 40, 160), (20, 150, 160)]


def page_png(n, w=320, h=480):
    """A placeholder page: a frame in one of six colours, grey text lines and the page number."""
    px = bytearray(w * h)

    def rect(x0, y0, x1, y1, colour):
        for y in range(y0, y1):
            px[y * w + x0:y * w + x1] = bytes([colour]) * (x1 - x0)
    frame = 3 + n % 6
    rect(0, 0, w, 12, frame)
    rect(0, h - 12, w, h, frame)
    rect(0, 0, 12, h, frame)
    rect(w - 12, 0, w, h, frame)
    for y in range(40, 330, 22):
        rect(30, y, w - 30 - (y * 7 + n * 13) % 60, y + 8, 1)
    digits = str(n)
    x = (w - len(digits) * 32) // 2
    for d in digits:
        for cell, on in enumerate(DIGITS[int(d)]):
            if on == '1':
                cx, cy = x + cell % 3 * 8, 360 + cell // 3 * 8
                rect(cx, cy, cx + 8, cy + 8, 2)
        x += 32
    raw = b''.join(b'\0' + px[y * w:(y + 1) * w] for y in range(h))

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 3, 0, 0, 0))
            + chunk(b'PLTE', bytes(c for rgb in PALETTE for c in rgb))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


class Handler(http.server.BaseHTTPRequestHandler):
    def do_GET(self):
        path = self.path.split('?', 1)[0]
        for prefix in sorted(ROUTES, key=len, reverse=True):
            if path.startswith(prefix):
                answer = ROUTES[prefix](path[len(prefix):])
                if answer is not None:
                    body, kind = answer
                    self.send_response(200)
                    self.send_header('Content-Type', kind)
                    self.send_header('Content-Length', str(len(body)))
                    self.end_headers()
                    self.wfile.write(body)
                    return
        self.send_error(404)


# Recitation audio: <reciter>/<NNN>.mp3 for suras 1..114, silent MPEG-1 Layer III frames
# (128 kbit/s, 44.1 kHz, mono; 417 bytes, 1152 samples each), 1 to 3 seconds long.
@route('/audio/')
def audio(rest):
    match = re.fullmatch(r'[A-Za-z0-9_]+/(\d{3})\.mp3', rest)
    if not match or not 1 <= int(match.group(1)) <= 114:
        return None
    frame = b'\xff\xfb\x90\xc0' + bytes(413)
    seconds = 1 + int(match.group(1)) % 3
    return frame * (seconds * 44100 // 1152), 'audio/mpeg'


# Reciter picture: <reciter>.png, a 64x64 square in a colour taken from the name.
@route('/pictures/')
def picture(rest):
    match = re.fullmatch(r'([A-Za-z0-9_]+)\.png', rest)
    if not match:
        return None
    colour = zlib.crc32(match.group(1).encode()).to_bytes(4, 'big')[:3]
    rows = b''.join(b'\x00' + colour * 64 for _ in range(64))

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    png = (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', 64, 64, 8, 2, 0, 0, 0))
           + chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b''))
    return png, 'image/png'


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    server = http.server.ThreadingHTTPServer(('127.0.0.1', port), Handler)
    print('stand-in server on http://127.0.0.1:%d/' % port, flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
