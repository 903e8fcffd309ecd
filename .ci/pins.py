#!/usr/bin/env python3
"""Writes res/values/public.xml: each attr and drawable that res/ defines and that
src/main/java/com/tencent/videopioneer/VideoPioneerResources.java names is pinned to the id given
there, so that aapt's R holds the same numbers. Run from the project root after adding resources."""
import glob, os, re

SRC = 'src/main/java/com/tencent/videopioneer/VideoPioneerResources.java'
s = open(SRC).read()
draw_part, style_part = s.split('class StyleableIds')
drawables = {m.group(1): int(m.group(2)) for m in
             re.finditer(r'public static final int (\w+) = (\d+);', draw_part)}
arrays = {m.group(1): [int(x) for x in re.findall(r'\d+', m.group(2))]
          for m in re.finditer(r'int \[\] (\w+) = \{([^}]*)\}', style_part)}
attrs = {}
for m in re.finditer(r'public static final int (\w+) = (\d+);', style_part):
    for name, ids in arrays.items():
        if m.group(1).startswith(name + '_') and not m.group(1)[len(name) + 1:].startswith('android_'):
            attrs.setdefault(m.group(1)[len(name) + 1:], ids[int(m.group(2))])

defined_attrs, defined_drawables = set(), set()
for f in glob.glob('res/values*/*.xml'):
    if f.endswith('public.xml'):
        continue
    text = open(f, encoding='utf-8').read()
    defined_attrs |= set(re.findall(r'<attr\s+name="(\w+)"\s+format', text))
    defined_drawables |= set(re.findall(r'<(?:drawable|item type="drawable")\s+name="(\w+)"', text))
for f in glob.glob('res/drawable*/*'):
    defined_drawables.add(os.path.basename(f).split('.')[0])

lines = [f'    <public type="attr" name="{n}" id="0x{attrs[n]:08x}" />'
         for n in sorted(defined_attrs) if n in attrs]
lines += [f'    <public type="drawable" name="{n}" id="0x{drawables[n]:08x}" />'
          for n in sorted(defined_drawables) if n in drawables]
with open('res/values/public.xml', 'w') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by .ci/pins.py from '
              'VideoPioneerResources.java: do not edit by hand. -->\n<resources>\n'
              + '\n'.join(lines) + '\n</resources>\n')
print(f'{len(lines)} ids pinned')
