#!/usr/bin/env python3
"""Finds the largest set of src/main/java files that compile together and writes the others
into pom.xml's compiler excludes (between the EXCLUDES markers).

Run from the project root after `mvn generate-sources` (R.java must exist):
    python3 .ci/excludes.py            rewrite pom.xml
    python3 .ci/excludes.py --check    only print the files that would be excluded, per folder
stubs/ and the generated R must compile whole; an error there is printed and stops the run.
"""
import os, re, subprocess, sys, tempfile, collections

ROOT = 'src/main/java'
ALWAYS = ['stubs', 'target/generated-sources/r']
# copies of classes that the app builds from another package: one copy is built
COPIES = ['com/tencent/qqlive/ona/protocol/' + n + '.java'
          for n in ('HttpGetTask', 'IHttpGetTaskListener', 'RCServerListManager')]
ERR = re.compile(r'^(.+?\.java):\d+: error:', re.M)


def sources(top):
    for d, _, files in os.walk(top):
        for f in files:
            if f.endswith('.java'):
                yield os.path.join(d, f)


def classpath():
    out = tempfile.mktemp()
    subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=' + out,
                    '-Dmdep.includeScope=provided'], check=True)
    cp = open(out).read().strip()
    os.remove(out)
    return cp


def main():
    cp = classpath()
    always = [f for t in ALWAYS if os.path.isdir(t) for f in sources(t)]
    files = set(sources(ROOT)) - {os.path.join(ROOT, c) for c in COPIES}
    outdir = tempfile.mkdtemp()
    while True:
        with tempfile.NamedTemporaryFile('w', suffix='.txt', delete=False) as lst:
            lst.write('\n'.join(always + sorted(files)))
        r = subprocess.run(['javac', '-J-Xmx8g', '-d', outdir, '-cp', cp, '-encoding', 'UTF-8',
                            '-proc:none', '-nowarn', '-Xmaxerrs', '1000000', '-implicit:none',
                            '-XDshould-stop.ifError=FLOW', '@' + lst.name],
                           capture_output=True, text=True)
        os.remove(lst.name)
        bad = {os.path.normpath(p) for p in ERR.findall(r.stdout + r.stderr)}
        fixed = [p for p in bad if not p.startswith(ROOT)]
        if fixed:
            print(r.stdout + r.stderr)
            sys.exit('errors in stubs/ or R: mend them first')
        bad = {p for p in bad if p in files}
        print(f'{len(files)} files, {len(bad)} with errors', file=sys.stderr)
        if not bad and r.returncode:
            sys.exit(r.stdout + r.stderr)
        if not bad:
            break
        files -= bad
    excluded = sorted(os.path.relpath(p, ROOT) for p in set(sources(ROOT)) - files)
    if '--check' in sys.argv:
        for d, n in sorted(collections.Counter(os.path.dirname(p) for p in excluded).items()):
            print(f'{n:5d} {d}')
        return
    pom = open('pom.xml').read()
    block = ''.join(f'            <exclude>{p}</exclude>\n' for p in excluded)
    pom = re.sub(r'(<!-- EXCLUDES BEGIN -->\n).*?(\s*<!-- EXCLUDES END -->)',
                 lambda m: m.group(1) + block.rstrip('\n') + m.group(2), pom, flags=re.S)
    open('pom.xml', 'w').write(pom)
    print(f'{len(files)} files in the build, {len(excluded)} excluded', file=sys.stderr)


if __name__ == '__main__':
    main()
