#!/usr/bin/env python3
"""Writes res/values/public.xml and res/values/ids.xml so that aapt gives every resource that the
resource folders define the number that the first commit's com/zenmeren/appturismo/R.java gives it.
Run by the build before aapt: python3 tools/public-xml.py R.java res-dir [more res dirs...]"""
import os, re, sys

rjava, res = sys.argv[1], sys.argv[2]
ids = {}
kind = None
for line in open(rjava, encoding='utf-8'):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        kind = m.group(1)
        continue
    m = re.match(r'\s*public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+);', line)
    if m and kind != 'styleable':
        ids[(kind, m.group(1))] = m.group(2)

FILE_TYPES = {'anim', 'animator', 'drawable', 'layout', 'xml', 'raw', 'menu', 'color', 'mipmap'}
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'bool': 'bool',
              'integer': 'integer', 'array': 'array', 'string-array': 'array', 'integer-array': 'array',
              'plurals': 'plurals', 'attr': 'attr'}
found, used_ids = set(), set()
for d in sys.argv[2:]:
    for folder in sorted(os.listdir(d)) if os.path.isdir(d) else []:
        base = folder.split('-')[0]
        for f in sorted(os.listdir(os.path.join(d, folder))):
            text = open(os.path.join(d, folder, f), encoding='utf-8', errors='replace').read() \
                if f.endswith('.xml') else ''
            used_ids.update(re.findall(r'@\+id/(\w+)', text))
            if base in FILE_TYPES:
                found.add((base, f.split('.')[0]))
            elif base == 'values' and f not in ('public.xml', 'ids.xml'):
                for tag, name in re.findall(r'<([\w-]+)\s[^>]*?name="([\w.:]+)"', text):
                    if tag == 'item':
                        continue
                    if tag in VALUE_TAGS and ':' not in name:
                        found.add((VALUE_TAGS[tag], name.replace('.', '_')))
                items = re.findall(r'<item\s+type="(\w+)"\s+name="(\w+)"', text)
                items += [(t, n) for n, t in re.findall(r'<item\s+name="(\w+)"\s+type="(\w+)"', text)]
                for typ, name in items:
                    found.add((typ, name))
                    if typ == 'id':
                        used_ids.add(name)
                # aapt gives the names of an attribute's enum and flag values an id each
                used_ids.update(re.findall(r'<(?:enum|flag)\s+name="(\w+)"', text))
for i in used_ids:
    found.add(('id', i))

pinned = sorted((k, n, ids[(k, n)]) for (k, n) in found if (k, n) in ids)
names = {}
for d in sys.argv[2:]:
    for folder in os.listdir(d) if os.path.isdir(d) else []:
        if folder.startswith('values'):
            for f in os.listdir(os.path.join(d, folder)):
                for tag, name in re.findall(r'<(style)\s[^>]*?name="([\w.]+)"',
                                            open(os.path.join(d, folder, f), encoding='utf-8').read()):
                    names[('style', name.replace('.', '_'))] = name

def write(path, body):
    text = '<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by tools/public-xml.py. -->\n<resources>\n' \
        + body + '</resources>\n'
    old = open(path, encoding='utf-8').read() if os.path.exists(path) else None
    if old != text:
        open(path, 'w', encoding='utf-8').write(text)

os.makedirs(os.path.join(res, 'values'), exist_ok=True)
write(os.path.join(res, 'values', 'public.xml'), ''.join(
    '    <public type="%s" name="%s" id="%s" />\n' % (k, names.get((k, n), n), v) for k, n, v in pinned))
write(os.path.join(res, 'values', 'ids.xml'), ''.join(
    '    <item type="id" name="%s" />\n' % n for k, n, v in pinned if k == 'id'))
